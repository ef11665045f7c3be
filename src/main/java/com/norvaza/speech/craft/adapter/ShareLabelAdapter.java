/*
 * Lays out labels in a sectioned RecyclerView with exactly three sections, each fed by its own
 * list: section 0 text labels, 1 image labels, 2 file labels. Each section has a title header and
 * no footer. Every item row is a check box with an icon for its kind, and checking or unchecking
 * writes isChecked straight into the LabelInfo in the matching list, so the caller reads the
 * user's choices back from the lists it passed in.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.viewholders.CountFooterViewHolder;
import com.norvaza.speech.craft.adapter.viewholders.CountHeaderViewHolder;
import com.norvaza.speech.craft.adapter.viewholders.CountItemViewHolder;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.widget.recyclerView.stick.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * Sectioned adapter for sharing text, image and file labels.
 */
public class ShareLabelAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder, CountFooterViewHolder> {

    protected Context context = null;
    /**
     * All three lists are kept by reference and must be non-null, since the item counts call
     * size() on them.
     */
    private List<LabelInfo> mTextLabelInfos = null;
    private List<LabelInfo> mImageLabelInfos = null;
    private List<LabelInfo> mFileLabelInfos = null;

    public ShareLabelAdapter(Context context, List<LabelInfo> textLabelInfos, List<LabelInfo> imageLabelInfos, List<LabelInfo> fileLabelInfos) {
        super();
        this.context = context;
        this.mTextLabelInfos = textLabelInfos;
        this.mImageLabelInfos = imageLabelInfos;
        this.mFileLabelInfos = fileLabelInfos;
    }

    @Override
    protected int getSectionCount() {
        // Fixed at three whatever the lists hold; an empty list gives its section zero items.
        return 3;
    }

    @Override
    public int getItemCountForSection(int section) {
        // Any section other than 0 or 1 falls through to the file list; with 4 text, 2 image and 5
        // file labels, sections 0, 1 and 2 report 4, 2 and 5.
        return section == 0 ? mTextLabelInfos.size() : (section == 1 ? mImageLabelInfos.size() : mFileLabelInfos.size());
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    /**
     * Shorthand for inflating a layout
     *
     * @return LayoutInflater
     */
    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.share_label_header_layout, parent, false);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns no holder; hasFooterInSection reports no footer for any section, so nothing is
        // built or bound here.
        return null;
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.share_label_item_layout, parent, false);
        return new CountItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int section) {
        // Titles follow the same 0, 1, other split as the counts: text, then image, then
        // attachment.
        if (section == 0) {
            holder.tvHeaderName.setText("文本类");
        } else if (section == 1) {
            holder.tvHeaderName.setText("图片类");
        } else {
            holder.tvHeaderName.setText("附件类");
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, final int section, final int position) {
        // drop the recycled holder's listener so setChecked does not update the previous item
        holder.cbLabelName.setOnCheckedChangeListener(null);
        // position is the index inside that section's own list, not the adapter position: section
        // 1, position 2 binds mImageLabelInfos.get(2).
        if (section == 0) {
            holder.cbLabelName.setText(mTextLabelInfos.get(position).label_name);
            // The box is set from the model before the new listener is attached, so binding never
            // writes the shown value back into this item.
            holder.cbLabelName.setChecked(mTextLabelInfos.get(position).isChecked);
            holder.ivLabelimg.setImageResource(R.drawable.text_label);
            // The listener captures this bind's position, so each toggle updates the LabelInfo the
            // row currently shows.
            holder.cbLabelName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mTextLabelInfos.get(position).isChecked = isChecked;
                }
            });
        } else if (section == 1) {
            holder.cbLabelName.setText(mImageLabelInfos.get(position).label_name);
            holder.cbLabelName.setChecked(mImageLabelInfos.get(position).isChecked);
            holder.ivLabelimg.setImageResource(R.drawable.pic_label);
            holder.cbLabelName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mImageLabelInfos.get(position).isChecked = isChecked;
                }
            });

        } else {
            holder.cbLabelName.setText(mFileLabelInfos.get(position).label_name);
            holder.cbLabelName.setChecked(mFileLabelInfos.get(position).isChecked);
            holder.ivLabelimg.setImageResource(R.drawable.file_label);
            holder.cbLabelName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mFileLabelInfos.get(position).isChecked = isChecked;
                }
            });
        }
    }
}
