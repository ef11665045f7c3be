/*
 * RecyclerView holder for a header row that exposes one TextView, which ButterKnife finds by id
 * when the holder is built.
 */
package com.norvaza.speech.craft.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvaza.speech.craft.R;

public class CountHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_header_name)
    public TextView tvHeaderName;

    public CountHeaderViewHolder(View itemView) {
        super(itemView);

        // Runs after super() so the holder is already valid; tvHeaderName is set afterwards, or
        // binding throws if the id is absent.
        ButterKnife.bind(this, itemView);
    }
}
