/*
 * Feeds a raw, untyped list to an AbsListView, one row per element inflated from
 * R.layout.notice_item; convert receives each element as a plain Object and looks up the row's
 * header image and two text views through the recycled ViewHolder.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class NoticeAdapter extends CommonAdapter {

    public NoticeAdapter(Context context, List datas) {
        super(context, R.layout.notice_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, int position) {
        ImageView ivHeader = viewHolder.getView(R.id.iv_header);
        TextView tvInviteUser = viewHolder.getView(R.id.tv_invite_user);
        TextView tvLabelName = viewHolder.getView(R.id.tv_label_name);
    }
}
