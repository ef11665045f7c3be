/*
 * A pull-to-refresh layout that swaps its displayed content between the original content view and
 * a background view, which shows loading, failure or no-data states. On its first attach it reads
 * the library's private content holder by reflection to capture the original content view.
 * isContentVisibility then uses that captured view to decide which way a swap should go. The
 * finish and status methods schedule their swaps so the header stays for up to one second after
 * the refresh started. On each swap the vertical translation is copied across, so the incoming
 * view sits where the outgoing one was.
 */
package com.norvaza.speech.craft.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.widget.background.BaseBackgroundLayout;
import com.norvaza.speech.craft.widget.background.ClassicBackgroundLayout;
import com.norvaza.speech.craft.widget.background.IBackgroundLayout;

import java.lang.reflect.Field;

public class CustomRefreshLayout extends SmartRefreshLayout implements IBackgroundLayout {

    /**
     * Set by the header creator each time the library asks it for a header, so it holds the most
     * recently built header.
     */
    MaterialHeader mMaterialHeader;
    /**
     * Starts as a ClassicBackgroundLayout and can be replaced through setBackGroundView. It is
     * swapped in as content and receives the loading, fail and no-data calls.
     */
    private BaseBackgroundLayout mDefultNoDataView;
    /**
     * Captured only on the first attach. It stays null until then, and swaps back to content and
     * the isContentVisibility check both depend on it.
     */
    private View mDefultContentView;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // The content moves down with the header, which is why every swap copies translationY onto
        // the incoming view.
        setEnableHeaderTranslationContent(true);

        mDefultNoDataView = new ClassicBackgroundLayout(getContext());

        setPrimaryColorsId(R.color.white, R.color.white);
        // The library calls this creator only when no header has been set explicitly.
        setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                mMaterialHeader = new MaterialHeader(getContext());
                mMaterialHeader.setShowBezierWave(true);
                return mMaterialHeader;
            }
        });
        setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {

            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(getContext());
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onAttachedToWindow() {
        // Reads SmartRefreshLayout's private mRefreshContent after super attaches, keeping the
        // original content view as the reference for later swaps. A later attach keeps the first
        // one, since the background view may be the content by then.
        super.onAttachedToWindow();
        try {
            // getSuperclass() is resolved from the runtime class. For an instance of a subclass of
            // this class it names this class, so the lookup throws and nothing is captured.
            Field field = getClass().getSuperclass().getDeclaredField("mRefreshContent");
            if (field != null && mDefultContentView == null) {
                field.setAccessible(true); //设置些属性是可以访问的
                RefreshContent mRefreshContent = (RefreshContent) field.get(this);//得到此属性的值
                mDefultContentView = mRefreshContent.getView();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    private boolean isContentVisibility() {
        View temp = null;
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mRefreshContent");
            if (field != null) {
                field.setAccessible(true); //设置些属性是可以访问的
                RefreshContent mRefreshContent = (RefreshContent) field.get(this);//得到此属性的值
                temp = mRefreshContent.getView();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }

        return temp == mDefultContentView;
    }

    /**
     * Delegates to setRefreshContent. It is used for swaps in both directions, to the background
     * view and back to the content.
     */
    public void setNoDataContentView(View contentView) {
        setRefreshContent(contentView);
    }

    /**
     * Ends the refresh at once, then after the delay swaps to the background view without changing
     * its displayed status.
     */
    public void finishRefreshNoData() {

        super.finishRefresh();
        // mLastRefreshingTime is the inherited start time of the refresh. If it started 300 ms
        // ago, the delay is 700 ms; if it started 1500 ms ago, the delay of -500 is clamped to 0.
        long passTime = System.currentTimeMillis() - mLastRefreshingTime;
        int delayTime = 1000 - (int) passTime;// 保证刷新到下拉框消失最短时间是1s
        // The clamp keeps the delay between 0 and 1000 ms, even when the int cast of a very large
        // elapsed time wraps to any value.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isContentVisibility()) {
                    float translationY = mDefultContentView.getTranslationY();
                    mDefultNoDataView.setTranslationY(translationY);
                    setNoDataContentView(mDefultNoDataView);
                }
            }
        }, Math.min(Math.max(0, delayTime), 1000));// 让下拉框下移到一定的位置再现实内容View
    }


    @Override
    public SmartRefreshLayout finishRefresh() {
        long passTime = System.currentTimeMillis() - mLastRefreshingTime;
        int delayTime = 1000 - (int) passTime;// 保证刷新到下拉框消失最短时间是1s
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isContentVisibility()) {// 数据显示一定时间间隔后再回显
                    // The content takes the background view's current offset so it reappears in
                    // the same place.
                    float translationY = mDefultNoDataView.getTranslationY();
                    mDefultContentView.setTranslationY(translationY);
                    setNoDataContentView(mDefultContentView);
                }
            }
        }, Math.min(Math.max(0, delayTime), 1000));

        return super.finishRefresh();

    }

    @Override
    public void loadingStatus() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isContentVisibility()) {// 立马显示
                    float translationY = mDefultContentView.getTranslationY();
                    mDefultNoDataView.setTranslationY(translationY);
                    setNoDataContentView(mDefultNoDataView);
                }
                // The status is applied whether or not a swap just happened.
                mDefultNoDataView.loadingStatus();
            }
        }, 0);
    }

    @Override
    public void loadFailStatus() {
        // Finishes the refresh first, then shows the background in its failed state once the delay
        // has passed.
        super.finishRefresh();
        long passTime = System.currentTimeMillis() - mLastRefreshingTime;
        int delayTime = 1000 - (int) passTime;// 保证刷新到下拉框消失最短时间是1s
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isContentVisibility()) {// 数据显示一定时间间隔后再回显
                    float translationY = mDefultContentView.getTranslationY();
                    mDefultNoDataView.setTranslationY(translationY);
                    setNoDataContentView(mDefultNoDataView);
                }
                mDefultNoDataView.loadFailStatus();
            }
        }, Math.min(Math.max(0, delayTime), 1000));// 让下拉框下移到一定的位置再现实内容View
    }

    @Override
    public void loadNoDataStatus() {
        // The same sequence as loadFailStatus, ending in the no-data state.
        super.finishRefresh();
        long passTime = System.currentTimeMillis() - mLastRefreshingTime;
        int delayTime = 1000 - (int) passTime;// 保证刷新到下拉框消失最短时间是1s
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isContentVisibility()) {// 数据显示一定时间间隔后再回显
                    float translationY = mDefultContentView.getTranslationY();
                    mDefultNoDataView.setTranslationY(translationY);
                    setNoDataContentView(mDefultNoDataView);
                }
                mDefultNoDataView.loadNoDataStatus();
            }
        }, Math.min(Math.max(0, delayTime), 1000));// 让下拉框下移到一定的位置再现实内容View
    }


    public BaseBackgroundLayout getBackGroundView() {
        // This can only be reached after setBackGroundView(null), because the constructor always
        // creates a background view.
        if (mDefultNoDataView == null) {
            throw new IllegalArgumentException("暂时没有背景View，请设置！");
        }
        return mDefultNoDataView;
    }

    public void setBackGroundView(BaseBackgroundLayout defultNoDataView) {
        // Replacing the background does not remove a background view that is already in the
        // layout. The new one is used from the next swap onward.
        mDefultNoDataView = defultNoDataView;
    }
}
