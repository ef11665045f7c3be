/*
 * Lists renewal plans (MealInfo) in a RecyclerView as a single-choice picker, each row showing the
 * plan length, a date worked out by DateUtils from the user's expire_date and the plan's
 * serviceday, and the unit price. currentItem holds the chosen index: a tap stores that row's
 * position there and redraws every row, and getSelectMealInfo reads the plan at that index.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.utils.DateUtils;
import com.norvaza.widget.recyclerview.CommonAdapter;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class ReNewAdapter extends CommonAdapter<MealInfo> {

    private UserInfo userInfo;
    /**
     * Starts at 0, so the first plan is preselected before any tap.
     */
    private int currentItem = 0;

    public ReNewAdapter(Context context, List<MealInfo> datas, UserInfo userInfo) {
        super(context, R.layout.renew_item, datas);
        this.userInfo = userInfo;
    }

    @Override
    protected void convert(ViewHolder holder, MealInfo reNewInfo, int position) {
        final View contentView = holder.getConvertView();
        TextView tvDuration = holder.getView(R.id.tv_duration);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvCharge = holder.getView(R.id.tv_charge);
        final ImageView ivPriceSelect = holder.getView(R.id.iv_price_select);
        tvDuration.setText(reNewInfo.serviceday + "天");
        tvTime.setText(DateUtils.getDiffDate(DateUtils.getCurrentTime(userInfo.expire_date, DateUtils.FORMAT_YMD), reNewInfo.serviceday));
        tvCharge.setText(reNewInfo.unit_price + "");

        // Both branches set the background and the icon because rows are recycled; without the
        // else, a reused row would keep an earlier row's highlight.
        if (position == currentItem) {
            contentView.setBackgroundResource(R.drawable.shape_blue_border);
            ivPriceSelect.setVisibility(View.VISIBLE);
        } else {
            contentView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            ivPriceSelect.setVisibility(View.GONE);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = position;
                notifyDataSetChanged();
            }
        });
    }

    public MealInfo getSelectMealInfo() {
        // Needs a non-empty list: with no plans, get(0) throws IndexOutOfBoundsException.
        return mDatas.get(currentItem);
    }
}
