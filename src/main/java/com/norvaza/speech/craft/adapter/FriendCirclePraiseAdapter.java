/*
 * Shows liker avatars for one post, capped at maxCount cells (7 by default). Once the list reaches
 * the cap, the last cell shows a text view in place of an avatar. Tapping that text opens a pop-up
 * window listing every liker; the window is created on first use and reused after that.
 */
package com.norvaza.speech.craft.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.widget.FriendCirclePraisePopWindow;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class FriendCirclePraiseAdapter extends CommonAdapter<CircleInfo.Praise> {

    private int maxCount = 7;
    private FriendCirclePraisePopWindow friendCirclePraisePopWindow;

    public FriendCirclePraiseAdapter(Context context, List<CircleInfo.Praise> datas) {
        super(context, R.layout.friend_circle_praise_item, datas);
    }

    public FriendCirclePraiseAdapter(Context context, List<CircleInfo.Praise> datas, int maxCount) {
        super(context, R.layout.friend_circle_praise_item, datas);
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // Ten likers with a cap of 7 give 7 cells; three likers give 3.
        return (mDatas.size() < maxCount) ? super.getItemCount() : maxCount;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final CircleInfo.Praise item, final int position) {
        ImageView sivCircleImg = viewHolder.getView(R.id.siv_circle_img);
        TextView tvPraiseCount = viewHolder.getView(R.id.tv_praise_count);
        ImageLoaderUtils.loadImage(mContext, item.headimgurl, R.drawable.logo, sivCircleImg, false);
        // Only reached when there are at least maxCount likers, so exactly 7 likers with a cap of
        // 7 also show the text in the seventh cell.
        if (position == maxCount - 1) {
            tvPraiseCount.setVisibility(View.VISIBLE);
            sivCircleImg.setVisibility(View.GONE);
            tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be an Activity for this cast; the window is kept for later
                    // taps and always gets the full list, not just the shown cells.
                    if (friendCirclePraisePopWindow == null){
                        friendCirclePraisePopWindow = new FriendCirclePraisePopWindow((Activity) mContext);
                    }
                    friendCirclePraisePopWindow.show(mDatas);
                }
            });
        } else {
            tvPraiseCount.setVisibility(View.GONE);
            // Both views are reset here because recycled holders may still carry the last-cell
            // state.
            sivCircleImg.setVisibility(View.VISIBLE);
        }

    }
}
