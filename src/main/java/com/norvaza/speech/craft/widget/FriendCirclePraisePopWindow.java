/*
 * Shows a centered popup listing praise entries in a seven-column grid over a dimmed activity. The
 * window, its close button and the grid decoration are built only on the first call to show and
 * reused afterwards. Each call stores the given list and binds it through a fresh layout manager
 * and adapter.
 */
package com.norvaza.speech.craft.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.FriendCirclePraiseAdapter;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.utils.ScreenUtils;
import com.norvaza.speech.craft.widget.recyclerView.GridDividerItemDecoration;

import java.util.List;

/**
 * 朋友圈点赞列表
 *
 */
public class FriendCirclePraisePopWindow {
    private PopupWindow headPopupWindow = null;
    private View ivClose;
    private RecyclerView rvPraise;
    private FriendCirclePraiseAdapter mFriendCirclePraiseAdapter;
    private PopupWindow.OnDismissListener listener;
    private View showPupView = null;
    private Activity activity = null;

    private List<CircleInfo.Praise> mPraises;

    /**
     * 申请pop的构造方法
     *
     * @param activity
     */
    public FriendCirclePraisePopWindow(Activity activity) {
        this.activity = activity;

    }

    /**
     * 显示pop
     */
    public void show(List<CircleInfo.Praise> praises) {
        this.mPraises = praises;
        // Dims the activity to half opacity on every call, including the first.
        ScreenUtils.backgroundAlpha(0.5f, activity);
        if (headPopupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(R.layout.praise_info_pop, null);
            // Width is the screen width less 60dp: a 1080 px screen at density 3 gives 1080 - 180
            // = 900 px; the height wraps the content.
            headPopupWindow = new PopupWindow(showPupView, (ScreenUtils.getScreenWidth(activity) - DensityUtil.dip2px(activity, 60)), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable, together with the outside-touchable and focusable settings,
            // lets a tap outside or the back key dismiss the popup.
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();

            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity));
            headPopupWindow.setAnimationStyle(R.style.PopWindowAnim);
            showPupView.setFocusableInTouchMode(true);

            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity));
            rvPraise = showPupView.findViewById(R.id.rv_praise);
            // Added once with the window; adding it on every show would widen the spacing each time.
            rvPraise.addItemDecoration(new GridDividerItemDecoration(DensityUtil.dip2px(activity, 2), ContextCompat.getColor(activity, R.color.white)));
            ivClose = showPupView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing goes through dismiss, so the dismiss listener set above runs just as
                    // it does for an outside tap.
                    headPopupWindow.dismiss();
                }
            });
        }

        // A new layout manager and adapter are set on each show, so the grid always reflects the
        // latest list.
        rvPraise.setLayoutManager(new GridLayoutManager(activity, 7));
        rvPraise.setAdapter(new FriendCirclePraiseAdapter(activity, mPraises, Integer.MAX_VALUE));

        // Anchors to the activity's content view with zero offsets, so the popup sits in the
        // middle of the window.
        headPopupWindow.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }


}
