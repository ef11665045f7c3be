/*
 * Base Fragment that inflates its layout once, binds views with ButterKnife, can register with
 * EventBus, and runs the subclass hooks initView, initData and initListener. Data loading happens
 * either at once in onCreateView or, when isLazyLoad returns true, only after the fragment is both
 * started and marked visible through setUserVisibleHint, and at most once per instance. Visibility
 * signals from setUserVisibleHint, onResume, onPause and onHiddenChanged all feed analytics, which
 * keeps TCAgent page start and end calls paired. onDestroy undoes the EventBus registration and
 * tells the presenter to unsubscribe.
 */
package com.norvaza.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.utils.EventBusUtil;

/**
 * 说明：BaseFragment，Fragment基类
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IBaseFragment {
    /**
     * Not set here; subclasses assign it, and onDestroy calls unsubscribe on it only when it is
     * non-null.
     */
    public T mPresenter;
    /**
     * 上下文
     */
    public Context context;
    /**
     * 依附的view
     */
    public View inflateView;

    /**
     * 统计相关，标志下是否在统计中
     */
    private boolean isAnalyticsStart = false;
    /**
     * 统计相关,标志下是否在统计中
     */
    private boolean isAnalyticsEnd = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so if onCreateView runs again for the same
        // instance, the first view is reused instead of inflated again.
        if (inflateView == null) {
            int layID = getLayoutId();
            if (layID > 0) {
                inflateView = inflater.inflate(getLayoutId(), container, false);
            }
            // Returning true consumes touches that reach the root and no child handles, so they do
            // not fall through to views beneath this fragment.
            inflateView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // Binding and initView run on every onCreateView call, even when the cached view is
        // reused.
        ButterKnife.bind(this, inflateView);
        initView(inflateView, savedInstanceState);
        // The isRegister check keeps a second onCreateView from registering the same fragment
        // twice.
        if (isRegisterEventBus() && !EventBusUtil.isRegister(this)) {
            EventBusUtil.register(this);
        }

        // In eager mode, data loads right away. Setting isLoaded makes any later loadData call do
        // nothing.
        if (!isLazyLoad()) {
            initData();
            initListener();
            isLoaded = true;
        }
        return inflateView;
    }

    /**
     * isPrepared is set in onStart, isLoaded after the first data load; both are used only by the
     * lazy path.
     */
    private boolean isPrepared;
    private boolean isLoaded;

    @Override
    public void onStart() {
        super.onStart();
        // onStart marks the fragment ready. loadData loads only if setUserVisibleHint(true)
        // already arrived, for example when a pager shows this page before starting it.
        if (isLazyLoad()) {
            isPrepared = true;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the lazy path tracks visibility here. A true hint tries to load, and a false hint
        // only clears the flag, so data that is already loaded is kept.
        if (isLazyLoad()) {
            if (isVisibleToUser) {
                isVisible = true;
                loadData();
            } else {
                //不可见
                isVisible = false;
            }
        }

        System.out.println("setUserVisibleHint:" + isVisibleToUser + "Fragment:" + getClass().getSimpleName());
        // A nested fragment reports visibility to analytics only while its parent's hint is
        // visible, so pages inside a hidden parent are not counted.
        Fragment parentFragment = getParentFragment();
        //如果Fragment 有父Fragment，并且父Fragment 可见
        if (parentFragment != null && parentFragment.getUserVisibleHint()) {
            analytics(isVisibleToUser);
        }
        //如果Fragment 没有父Fragment
        else if (parentFragment == null) {
            analytics(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration is not checked here, so unregister runs whenever isRegisterEventBus returns
        // true.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }

        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    private boolean isVisible;

    /**
     * All three conditions must hold. Example in lazy mode: the hint arrives first (isVisible
     * true, isPrepared false, so nothing loads), then onStart sets isPrepared and this call loads;
     * later calls find isLoaded true and stop. In eager mode isVisible is forced true.
     */
    protected void loadData() {
        if (!isLazyLoad()) {
            isVisible = true;
        }

        if (isPrepared && isVisible && !isLoaded) {
            initData();
            initListener();
            isLoaded = true;
        }
    }

    /**
     * 是否订阅EventBus
     */
    public boolean isRegisterEventBus() {
        // Subclasses override this to return true if they have EventBus subscriber methods.
        return false;
    }

    /**
     * 是否懒加载
     */
    public boolean isLazyLoad() {
        // Subclasses override this to return true to defer initData and initListener until the
        // page is visible.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onPause:true" + "Fragment:" + getClass().getSimpleName());
        // Pausing always ends the analytics page, whatever the visible hint says.
        analytics(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume:true" + "Fragment:" + getClass().getSimpleName());
        // Resuming restarts analytics only when the hint says the page is visible, so a hidden
        // pager page stays uncounted.
        if (getUserVisibleHint()) {
            analytics(true);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("onHiddenChanged" + hidden + "Fragment:" + getClass().getSimpleName());
        // Showing or hiding through a transaction maps straight to analytics; hidden true ends the
        // page.
        analytics(!hidden);
    }

    /**
     * 统计时长
     */
    private void analytics(boolean isVisbleToUser) {
        //防止isVisbileToUser进入重复
        if (isVisbleToUser && !isAnalyticsStart && isAnalyticsEnd) {
            // The two flags always flip together, so start and end alternate. Example:
            // setUserVisibleHint(true) starts the page, and a following onResume finds
            // isAnalyticsStart true and skips, so onPageStart is not sent twice.
            isAnalyticsStart = true;
            isAnalyticsEnd = false;
            TCAgent.onPageStart(getActivity(), getClass().getSimpleName());
            System.out.println("analytics" + isVisbleToUser + "Fragment:" + getClass().getSimpleName());
        } else if (!isVisbleToUser && !isAnalyticsEnd && isAnalyticsStart) {
            isAnalyticsEnd = true;
            isAnalyticsStart = false;
            TCAgent.onPageEnd(getActivity(), getClass().getSimpleName());
            System.out.println("analytics" + isVisbleToUser + "Fragment:" + getClass().getSimpleName());
        }
    }
}
