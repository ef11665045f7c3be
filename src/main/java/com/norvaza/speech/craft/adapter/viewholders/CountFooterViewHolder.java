/*
 * RecyclerView holder for a footer row; it keeps only the item view and runs ButterKnife binding
 * on it.
 */
package com.norvaza.speech.craft.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class CountFooterViewHolder extends RecyclerView.ViewHolder{


    public CountFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }


}
