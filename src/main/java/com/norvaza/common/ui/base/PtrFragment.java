/*
 * Extends BaseFragment with a pull-to-refresh layout. initView finds the PtrClassicFrameLayout by
 * the subclass-supplied id, installs a handler that forwards refresh and, when hasLoadMore is
 * true, load-more gestures to overridable hooks, and sets the pull behaviour. Subclasses call
 * autoRefresh to start a refresh and refreshComplete or refreshCompleteNodata to finish one.
 */
package com.norvaza.common.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.widget.ptrui.PtrClassicFrameLayout;
import com.norvaza.widget.ptrui.PtrDefaultHandler;
import com.norvaza.widget.ptrui.PtrDefaultHandler2;
import com.norvaza.widget.ptrui.PtrFrameLayout;

/**
 * 描述：PtrFragment
 */
public abstract class PtrFragment<T extends BasePresenter> extends BaseFragment<T> {
    @NonNull
    public PtrClassicFrameLayout ptrLayout;

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // A layout without this id leaves ptrLayout null, and the rest of setup is skipped.
        ptrLayout = (PtrClassicFrameLayout) inflateView.findViewById(ptrLayoutId());
        if (ptrLayout == null) {
            return;
        }
        // PtrDefaultHandler2 also reports pulling up for more, and PtrDefaultHandler reports only
        // refresh.
        if (hasLoadMore()) {
            ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    // The hook is posted to the layout's message queue, so it runs on the UI
                    // thread after the handler callback has returned.
                    ptrLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            PtrFragment.this.onLoadMoreBegin();
                        }
                    });
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    ptrLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            PtrFragment.this.onRefreshBegin();
                        }
                    });

                }
            });
        } else {
            ptrLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    ptrLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            PtrFragment.this.onRefreshBegin();
                        }
                    });
                }
            });
        }
        // The last-update time shown in the header is tracked per fragment instance.
        ptrLayout.setLastUpdateTimeRelateObject(this);

        // Pull resistance, how far past the header height triggers a refresh, close animation
        // times in milliseconds, refreshing only on release, and keeping the header shown while
        // refreshing.
        ptrLayout.setResistance(1.7f);
        ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrLayout.setDurationToClose(200);
        ptrLayout.setDurationToCloseHeader(1000);
        ptrLayout.setPullToRefresh(false);
        ptrLayout.setKeepHeaderWhenRefresh(true);
        // The layout starts invisible, and nothing in this class makes it visible again.
        ptrLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Resource id of the PtrClassicFrameLayout inside getLayoutId's layout.
     */
    public abstract int ptrLayoutId();

    public boolean hasLoadMore() {
        return true;
    }


    public void onRefreshBegin() {

    }

    public void onLoadMoreBegin() {

    }

    /**
     * 自动刷新
     *
     * @param delay 延迟毫秒数
     */
    public void autoRefresh(int delay) {
        if (ptrLayout != null) {
            // Delayed through the layout's queue; for example, delay 300 starts the refresh
            // animation about 300 ms later. It does nothing if initView found no layout.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.autoRefresh();
                }
            }, delay);
        }
    }

    /**
     * 刷新完成，无数据
     */
    public void refreshCompleteNodata() {
        ptrLayout.refreshCompleteNodata();
    }

    /**
     * 刷新完成
     */
    public void refreshComplete() {
        ptrLayout.refreshComplete();
    }


}
