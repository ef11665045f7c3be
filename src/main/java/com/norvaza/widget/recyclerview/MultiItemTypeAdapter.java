/*
 * Serves a data list to RecyclerView by handing each row kind to an ItemViewDelegate.
 * getItemViewType asks the manager which delegate claims the item, onCreateViewHolder inflates
 * that delegate's layout and wires the click listeners, and onBindViewHolder finds the delegate
 * again by the holder's view type and lets it bind the item. Delegates must be added before
 * RecyclerView asks for view types. The list is stored as passed, so later edits to it show only
 * after the usual notify calls.
 */
package com.norvaza.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaza.widget.recyclerview.base.ItemViewDelegate;
import com.norvaza.widget.recyclerview.base.ItemViewDelegateManager;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 多种条目类型的 RecyclerView 适配器，每种类型由一个 ItemViewDelegate 负责。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    protected ItemViewDelegateManager<T> mItemViewDelegateManager;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IllegalArgumentException from the manager when no delegate claims the item.
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> itemViewDelegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        // Passing the parent with attachToRoot false lets the layout take its LayoutParams from
        // the parent while leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(itemViewDelegate.getItemViewLayoutId(), parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Listeners are set once per created holder, not on every bind, so they must look up the
        // position at the moment of the click.
        setListener(holder);
        return holder;
    }

    /**
     * 条目根 View 的点击、长按转给 OnItemClickListener；delegate 在 convert 里可以换掉它们。
     */
    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on each click, so a listener set after the holders exist still
                // receives clicks. With no listener set, a click does nothing.
                if (mOnItemClickListener != null) {
                    // Reading the position at click time reports where the row is now, even after
                    // moves. It can be RecyclerView.NO_POSITION while the item is being removed,
                    // and that value is passed on unchanged.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's stored view type instead of asking the delegates again, so binding
        // always matches the layout that was inflated.
        mItemViewDelegateManager.getItemViewDelegate(holder.getItemViewType())
                .convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // Each added delegate receives the next view type, starting at 0.
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
