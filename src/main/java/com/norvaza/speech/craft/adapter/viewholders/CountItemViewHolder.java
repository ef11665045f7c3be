/*
 * RecyclerView holder for a list row that shows a label as a checkbox beside an image; ButterKnife
 * sets both views when the holder is built.
 */
package com.norvaza.speech.craft.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvaza.speech.craft.R;

public class CountItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cb_label_name)
    public CheckBox cbLabelName;

    @BindView(R.id.iv_label_img)
    public ImageView ivLabelimg;

    public CountItemViewHolder(View itemView) {
        super(itemView);
        // After this call both fields are non-null, because binding requires each id to be present
        // in itemView.
        ButterKnife.bind(this,itemView);
    }

}
