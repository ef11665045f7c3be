/*
 * Binds CircleListInfo rows for reordering circles. Tapping a row flips its isSelected flag and
 * its checkbox together. Tapping the top button passes the row and its current adapter position to
 * an OnGroupSortClickListener. The adapter never moves items itself; reordering the list and
 * notifying the adapter are left to the listener.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 圈子排序：勾选要关闭的圈子，点"置顶"把圈子移到最前
 */
public class GroupSortAdapter extends CommonAdapter<CircleListInfo> {
    /**
     * Optional. While it is null, taps on the top button are dropped.
     */
    private OnGroupSortClickListener mListener;

    public GroupSortAdapter(Context context, List<CircleListInfo> datas) {
        super(context, R.layout.group_sort_item, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final CircleListInfo circleListInfo, int position) {
        View contentView = holder.getConvertView();
        final CheckBox cbGroup = holder.getView(R.id.cb_group);
        TextView tvGroupName = holder.getView(R.id.tv_group_name);
        TextView tvTop = holder.getView(R.id.tv_top);
        tvGroupName.setText(circleListInfo.circle_name);
        // Set on every bind because rows are recycled. Without this, a reused view would keep the
        // check state of the item it showed before.
        cbGroup.setChecked(circleListInfo.isSelected);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag on the data object is the source of truth, so the selection survives
                // scrolling and rebinding. The checkbox only mirrors it.
                circleListInfo.isSelected = !circleListInfo.isSelected;
                cbGroup.setChecked(circleListInfo.isSelected);
            }
        });
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拖动后行不重新绑定，位置在点击时取
                int current = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION when the holder has no valid place in the
                // adapter, for example while it is being removed. In that case the click is
                // ignored instead of reporting -1.
                if (mListener != null && current != RecyclerView.NO_POSITION) {
                    mListener.onGroupSortTopClick(circleListInfo, current);
                }
            }
        });
    }

    /**
     * The click handler reads this field at click time, so it can be set before or after the rows
     * are bound.
     */
    public void setOnGroupSortClickListener(OnGroupSortClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 置顶按钮的点击
     */
    public interface OnGroupSortClickListener {
        void onGroupSortTopClick(CircleListInfo item, int position);
    }
}
