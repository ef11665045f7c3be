/*
 * Shows up to nine picked image paths in a grid for a new friend-circle post, with an add tile and
 * delete buttons. Each item is a path string, and an empty or null item is drawn as the add tile.
 * Tapping the add tile passes its position to the registered listener. Long-pressing any image
 * toggles a delete mode shared by all tiles, and a delete button removes its path from the list
 * and redraws.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.utils.ImageUtils;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Desc : 添加朋友圈图片Adapter
 */

public class AddFriendCircleImageAdapter extends CommonAdapter<String> {
    private OnAddFriendCircleItemClickListener mListener;

    /**
     * Shared by every image tile, so one long press shows or hides the delete buttons on all of
     * them.
     */
    private boolean isShwoDelete = false; //是否显示删除按钮

    public AddFriendCircleImageAdapter(Context context, List<String> datas) {
        super(context, R.layout.add_circle_image_item, datas);

    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells: with ten paths in the list, only the first nine are bound.
        return mDatas.size() <= 9 ? super.getItemCount() : 9;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final String item, final int position) {
        final ImageView sivCircleImg = viewHolder.getView(R.id.siv_circle_img);
        final ImageView ivDelete = viewHolder.getView(R.id.iv_delete);
        if (!TextUtils.isEmpty(item)) {
            // Passes the path with a 100 by 100 target to ImageUtils and shows the returned
            // bitmap.
            Bitmap bitmap = ImageUtils.compressByResolution(item, 100, 100);
            sivCircleImg.setImageBitmap(bitmap);

            //设置图片点击和长按
            sivCircleImg.setOnClickListener(null);
            sivCircleImg.setOnLongClickListener(null);
            sivCircleImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    isShwoDelete = !isShwoDelete;
                    notifyDataSetChanged();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            //删除按钮的点击
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so if the same path is listed twice, only the first copy
                    // goes.
                    mDatas.remove(item);
                    notifyDataSetChanged();
                }
            });

            //根据isShwoDelete设置是否显示删除按钮
            if (isShwoDelete) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }

        } else {
            ivDelete.setVisibility(View.GONE);
            // Add tile: its delete button stays hidden, and a tap goes to mListener only if one
            // has been set.
            sivCircleImg.setImageResource(R.drawable.publish_add_icon);
            sivCircleImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddFriendCircleItemClick(position, item);
                    }
                }
            });
        }
    }

    /**
     * 添加朋友圈图片item的点击事件
     */
    public interface OnAddFriendCircleItemClickListener {
        void onAddFriendCircleItemClick(int postion, String item);
    }

    /**
     * 添加朋友圈图片item的点击事件
     */
    public void setOnAddFriendCircleItemClickListener(OnAddFriendCircleItemClickListener listener) {
        this.mListener = listener;
    }


}
