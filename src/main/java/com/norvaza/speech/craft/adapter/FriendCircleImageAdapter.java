/*
 * Binds one cell of a post's image grid. A lone image uses the full-width view, and the height
 * measured on its first load is cached in its WHImgInfo so later binds reserve that space before
 * the image arrives. With several images, each uses the other view. A tap on either view opens
 * PhotoViewPagerActivity with every non-blank path, so the blank placeholders that
 * FriendCircleAdapter inserts for four images are left out.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoViewPagerActivity;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.WHImgInfo;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleImageAdapter extends CommonAdapter<WHImgInfo> {

    public FriendCircleImageAdapter(Context context, List<WHImgInfo> datas) {
        super(context, R.layout.friend_circle_image_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final WHImgInfo item, final int position) {
        ImageView sivCircleImg = viewHolder.getView(R.id.siv_circle_img);
        ImageView ivCircleImg = viewHolder.getView(R.id.iv_circle_img);
        TextView tvPraiseCount = viewHolder.getView(R.id.tv_praise_count);

        // The choice depends on the list size, not the position, so every cell of a one-item list
        // takes this branch.
        if (mDatas.size() == 1) {
            sivCircleImg.setVisibility(View.GONE);
            ivCircleImg.setVisibility(View.VISIBLE);
            // A height of 0 means no load has been measured yet, so the layout keeps its own
            // height until the callback below stores one.
            if (item.height != 0){
                ViewGroup.LayoutParams layoutParams = ivCircleImg.getLayoutParams();
                layoutParams.height = item.height;
                ivCircleImg.setLayoutParams(layoutParams);
            }
            ImageLoaderUtils.loadIntoUseFitWidth(mContext, item.path, ivCircleImg, new ImageLoaderUtils.OnImageViewLoadListener() {
                @Override
                public void onImageViewLoad(ImageView view, int width, int height) {
                    item.height = height;
                    item.width = width;
                }
            });
        } else {
            sivCircleImg.setVisibility(View.VISIBLE);
            ivCircleImg.setVisibility(View.GONE);
            ImageLoaderUtils.loadImage(mContext, item.path, sivCircleImg);
        }


        // At grid position 13 the text view replaces the image, and its click listener does
        // nothing.
        if (position == 13) {
            tvPraiseCount.setVisibility(View.VISIBLE);
            sivCircleImg.setVisibility(View.GONE);
            tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            tvPraiseCount.setVisibility(View.GONE);
        }
        View.OnClickListener showImages = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank paths are dropped: [a,b,"",c,d,""] becomes [a,b,c,d], so tapping c at grid
                // position 3 opens the viewer at index 2.
                List<String> temp = new ArrayList<String>();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (TextUtils.isEmpty(mDatas.get(i).path)) {
                    } else {
                        temp.add(mDatas.get(i).path);
                    }

                }
                Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                intent.putStringArrayListExtra("PhotoViewPagerActivity", (ArrayList<String>) temp);
                // The grid position counts the blank placeholders, so the index is looked up in
                // the list without them.
                intent.putExtra("position", temp.indexOf(item.path));
                mContext.startActivity(intent);
            }
        };
        sivCircleImg.setOnClickListener(showImages);
        ivCircleImg.setOnClickListener(showImages);

    }
}
