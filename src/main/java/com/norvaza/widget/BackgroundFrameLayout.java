/*
 * Wraps arbitrary child content in an overlay that switches among four states: loading spinner,
 * failure text, no-data message and finished. The constructor inflates the overlay and adds it as
 * a centered child. Each state method then toggles the overlay's inner sections, raises it with
 * bringToFront and shows or hides every other child through setContentVisibility. setNoDataLayout
 * can swap the default no-data view for a custom layout, after which setVisibilityNoDataLayout
 * targets the custom view instead. Retry callbacks attach either to the failure text or to the
 * whole overlay.
 */
package com.norvaza.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BackgroundFrameLayout extends FrameLayout {

    private TextView tv_load_result;
    private ImageView iv_load_result;
    private ProgressBar pv_loading_view;
    private View vLoadingView;
    private FrameLayout fl_no_data;
    private View noDataDefult;
    private TextView tv_no_data;
    private LinearLayout lin_load_process;
    private TextView tv_loading;
    private View noDataCustom;

    public BackgroundFrameLayout(Context context) {
        this(context, null);
    }

    public BackgroundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false so the lookups below search the overlay alone, and so
        // it can be added with the centered WRAP_CONTENT params built below.
        vLoadingView = LayoutInflater.from(context).inflate(R.layout.net_progress_view, this, false);
        pv_loading_view = (ProgressBar) vLoadingView.findViewById(R.id.pv_loading_view);
        tv_load_result = (TextView) vLoadingView.findViewById(R.id.tv_load_result);
        iv_load_result = (ImageView) vLoadingView.findViewById(R.id.iv_load_result);
        noDataDefult = vLoadingView.findViewById(R.id.lin_no_data);
        fl_no_data = (FrameLayout) vLoadingView.findViewById(R.id.fl_no_data);
        lin_load_process = (LinearLayout) vLoadingView.findViewById(R.id.lin_load_process);
        tv_no_data = (TextView) vLoadingView.findViewById(R.id.tv_no_data);
        tv_loading = (TextView) vLoadingView.findViewById(R.id.tv_loading);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The overlay is added during construction, so children declared in XML are added after
        // it; setContentVisibility identifies it by reference rather than by index.
        addView(vLoadingView, layoutParams);
    }

    /***
     * 读取网络进度条菊花旋转
     */
    public void setNetLoading() {
        tv_loading.setText(getContext().getResources().getString(R.string.net_loading));
        tv_load_result.setVisibility(View.GONE);
        lin_load_process.setVisibility(View.VISIBLE);
        setVisibilityNoDataLayout(View.GONE);
        vLoadingView.setVisibility(View.VISIBLE);
        vLoadingView.bringToFront();
        // INVISIBLE rather than GONE keeps the content's layout space, so the frame does not
        // collapse around the spinner.
        setContentVisibility(View.INVISIBLE);
    }

    /***
     * 读取网络进度条菊花旋转而且显示里面的内容出来
     */
    public void setNetLoadingWithContent() {
        tv_loading.setText(getContext().getResources().getString(R.string.net_loading));
        tv_load_result.setVisibility(View.GONE);
        lin_load_process.setVisibility(View.VISIBLE);
        setVisibilityNoDataLayout(View.GONE);
        vLoadingView.setVisibility(View.VISIBLE);
        // bringToFront matters most here, because the content stays visible and the overlay must
        // draw on top of it.
        vLoadingView.bringToFront();
        setContentVisibility(View.VISIBLE);
    }

    /**
     * 设置加载失败信息
     */
    public void setNetLoadFail() {
        lin_load_process.setVisibility(View.GONE);
        setVisibilityNoDataLayout(View.GONE);
        tv_load_result.setVisibility(View.VISIBLE);
        vLoadingView.setVisibility(View.VISIBLE);
        vLoadingView.bringToFront();
        setContentVisibility(View.INVISIBLE);
    }

    /**
     * 设置加载失败信息，并且替换文本信息
     */
    public void setNetLoadFail(String content) {
        // The text is set before switching state and persists, so later calls to the no-argument
        // setNetLoadFail show this message again.
        tv_load_result.setText(content);
        setNetLoadFail();
    }

    /***
     * 读取网络错误监听接口
     */
    public void setNetLoadFailClickTryAgain(final ClickTryAgainCallBack clickTryAgainCallBack) {
        setNetLoadFail();
        // setOnClickListener replaces any earlier retry callback; the text is GONE in the other
        // states, so it takes taps only while the failure view is shown.
        tv_load_result.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTryAgainCallBack.click();
            }
        });
    }

    /***
     * 读取网络错误监听接口
     */
    public void setNetLoadFailClickTryAgain(final ClickTryAgainCallBack clickTryAgainCallBack, String content) {
        setNetLoadFail(content);
        tv_load_result.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTryAgainCallBack.click();
            }
        });
    }

    /**
     * 读取无数据信息
     */
    public void setNoDataClickTryAgain(final ClickTryAgainCallBack clickTryAgainCallBack, String content) {
        setNetLoadNoData(content);
        // The listener sits on the whole overlay and stays there after this call, so taps on the
        // overlay in later visible states also invoke the callback.
        vLoadingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTryAgainCallBack.click();
            }
        });
    }

    /***
     * 设置读取没有数据为默认的 @R.string.net_load_nodate
     */
    public void setNetLoadNoData() {
        setNetLoadNoData(getContext().getResources().getString(R.string.net_load_nodate));
    }

    /***
     * 读取无数据信息
     */
    public void setNetLoadNoData(String content) {
        // A null or empty content string falls back to the default no-data text.
        tv_no_data.setText(TextUtils.isEmpty(content) ? getContext().getResources().getString(R.string.net_load_nodate) : content);
        lin_load_process.setVisibility(View.GONE);
        setVisibilityNoDataLayout(View.VISIBLE);
        tv_load_result.setVisibility(View.GONE);
        vLoadingView.setVisibility(View.VISIBLE);
        vLoadingView.bringToFront();
        setContentVisibility(View.INVISIBLE);
    }

    /***
     * 读取网络数据完毕
     */
    public void setNetLoadFinish() {
        lin_load_process.setVisibility(View.GONE);
        tv_load_result.setVisibility(View.GONE);
        setVisibilityNoDataLayout(View.GONE);
        // Hiding the whole overlay is enough here, so no bringToFront is needed; the inner
        // sections are reset anyway so the next state starts clean.
        vLoadingView.setVisibility(View.GONE);
        setContentVisibility(View.VISIBLE);
    }


    /**
     * 设置无数据的时候用户自定义的布局
     */
    public void setNoDataLayout(@LayoutRes int layout) {
        // Passing this as the parent gives the view FrameLayout layout params without attaching
        // it; the getParent check ensures it is not already inside another parent before it is
        // added.
        noDataCustom = LayoutInflater.from(getContext()).inflate(layout, this, false);
        if (noDataCustom != null && noDataCustom.getParent() == null) {
            // With the default view removed, setVisibilityNoDataLayout switches to noDataCustom
            // from now on.
            fl_no_data.removeView(noDataDefult);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fl_no_data.addView(noDataCustom, layoutParams);
            // Starts hidden so it appears only when setNetLoadNoData makes the no-data section
            // visible.
            noDataCustom.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles whichever no-data view is active: the custom one once set, otherwise the default.
     */
    private void setVisibilityNoDataLayout(int visibility) {
        if (noDataCustom != null) {
            noDataCustom.setVisibility(visibility);
        } else {
            noDataDefult.setVisibility(visibility);
        }
    }

    public interface ClickTryAgainCallBack {
        void click();
    }

    /**
     * Applies the visibility to every child except the overlay; for example, with the overlay plus
     * two content views, only the two content views change.
     */
    public void setContentVisibility(int visibility) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View view = getChildAt(index);
            if (vLoadingView != view) {
                view.setVisibility(visibility);
            }
        }
    }
}
