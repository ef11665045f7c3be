/*
 * Builds the tag views for a FlowLayout from LabelInfo items, inflating a fresh speech_type_item
 * view on each call. The background follows the label's content type, the share button appears for
 * labels with label_status 1, and the selected state given to the TagAdapter comes straight from
 * each label's isSelected flag.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;
import com.norvaza.widget.flowlayout.FlowLayout;
import com.norvaza.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * 我的话术下的标签展示
 */
public class SpeechTagAdapter extends TagAdapter<LabelInfo> {

    private Context mContext;
    final LayoutInflater mInflater;

    public SpeechTagAdapter(List<LabelInfo> mDatas, Context context) {
        super(mDatas);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, final int position, final LabelInfo tag) {
        View view = mInflater.inflate(R.layout.speech_type_item, parent, false);
        final ImageButton ibShareLabel = (ImageButton) view.findViewById(R.id.ib_share_label);

        // Compared against the integer values of SpeechForm's text, image and file members; a
        // content_type matching none of them keeps the layout's own background.
        if (tag.getContent_type() == SpeechForm.TextSpeech.toInteger()) {
            view.setBackgroundResource(R.drawable.tag_text_bg);
        } else if (tag.getContent_type() == SpeechForm.ImgSpeech.toInteger()) {
            view.setBackgroundResource(R.drawable.tag_img_bg);
        } else if (tag.getContent_type() == SpeechForm.FileSpeech.toInteger()) {
            view.setBackgroundResource(R.drawable.tag_file_bg);
        }
        TextView tvSpeechItem = (TextView) view.findViewById(R.id.tv_speech_item);
        if (tag.label_status == 1) {
            ibShareLabel.setVisibility(View.VISIBLE);
        } else {
            ibShareLabel.setVisibility(View.GONE);
        }
        tvSpeechItem.setText(tag.label_name);

        return view;
    }

    @Override
    public boolean setSelected(int position, LabelInfo tag) {
        // Selection is decided by the label alone, whatever its position.
        return tag.isSelected;
    }
}
