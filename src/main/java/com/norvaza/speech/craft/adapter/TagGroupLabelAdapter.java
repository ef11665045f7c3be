/*
 * Builds FlowLayout tag views for group labels, colouring each by content type and showing a share
 * icon for labels whose isChecked is set. In edit mode each tag shows a select overlay; tapping it
 * flips the label's isChecked, updates the icon on the spot and raises hasUpdateShareLabel, which
 * the caller can read and clear through its accessors. The first tag always reports as selected.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;
import com.norvaza.widget.flowlayout.FlowLayout;
import com.norvaza.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * 小组标签
 */
public class TagGroupLabelAdapter extends TagAdapter<LabelInfo> {

    private Context mContext;
    final LayoutInflater mInflater;
    private boolean mIsEdit;

    public boolean hasUpdateShareLabel() {
        return hasUpdateShareLabel;
    }

    public void setHasUpdateShareLabel(boolean hasUpdateShareLabel) {
        this.hasUpdateShareLabel = hasUpdateShareLabel;
    }

    /**
     * Starts false; only this adapter's click handler or setHasUpdateShareLabel changes it.
     */
    private boolean hasUpdateShareLabel = false;

    public TagGroupLabelAdapter(List<LabelInfo> mDatas, Context context, boolean isEdit) {
        super(mDatas);
        mContext = context;
        mIsEdit = isEdit;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, final int position, final LabelInfo tag) {
        View view = mInflater.inflate(R.layout.tag_group_label_item, parent, false);
        RelativeLayout rlSelectState = (RelativeLayout) view.findViewById(R.id.rl_select_state);
        final ImageView ivShareLabel = (ImageView) view.findViewById(R.id.iv_share_label);

        if (tag.getContent_type() == SpeechForm.TextSpeech.toInteger()) {
            view.setBackgroundResource(R.drawable.tag_corner_check_shape);
        } else if (tag.getContent_type() == SpeechForm.ImgSpeech.toInteger()) {
            view.setBackgroundResource(R.drawable.tag_img_check_shape);
        } else if (tag.getContent_type() == SpeechForm.FileSpeech.toInteger()) {
            view.setBackgroundResource(R.drawable.tag_file_check_shape);
        }

        TextView tvSpeechItem = (TextView) view.findViewById(R.id.tv_speech_item);
        if (tag.isChecked) {
            ivShareLabel.setVisibility(View.VISIBLE);
        } else {
            ivShareLabel.setVisibility(View.GONE);
        }

        // mIsEdit is read when the view is built, so setIsEdit takes effect only for views built
        // after the call.
        if (mIsEdit) {
            rlSelectState.setVisibility(View.VISIBLE);
        } else {
            rlSelectState.setVisibility(View.GONE);
        }

        tvSpeechItem.setText(tag.label_name);

        rlSelectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that a toggle happened, not a net change: two taps restore isChecked but
                // leave this true.
                hasUpdateShareLabel = true;
                tag.isChecked = tag.isChecked == true ? false : true;
                // The icon is flipped directly on this view because no rebuild of the tag views is
                // triggered here.
                if (tag.isChecked) {
                    ivShareLabel.setVisibility(View.VISIBLE);
                } else {
                    ivShareLabel.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    public void setIsEdit(boolean isEdit) {
        this.mIsEdit = isEdit;
    }

    /**
     * Position 0 reports selected whatever the label holds; any other position, such as 3, gets
     * TagAdapter's own answer.
     */
    @Override
    public boolean setSelected(int position, LabelInfo tag) {
        //全部标签，添加一个默认选中
        return position == 0 ? true : super.setSelected(position, tag);
    }
}
