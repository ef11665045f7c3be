/*
 * Runs one fixed setup in onCreate: inflate the subclass layout, bind views, tint the status bar,
 * set fitsSystemWindows on the layout root and optionally register on the event bus. onDestroy
 * undoes the bus registration and unsubscribes mPresenter. Subclasses supply getLayoutId and
 * override the hooks to change the defaults.
 */
package com.norvaza.speech.craft.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.speech.craft.R;

/**
 * 说明：BaseActivity，Activity基类：布局、ButterKnife绑定、EventBus订阅、状态栏颜色
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    public T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because the bound views are looked up in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStateColor()));
        }
        ViewGroup content = findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the root of the inflated layout; the null checks skip
        // this step when it is missing.
        if (content != null && content.getChildAt(0) != null) {
            content.getChildAt(0).setFitsSystemWindows(isFitSystemWindows());
        }
        if (isRegisterEventBus() && !EventBusUtil.isRegister(this)) {
            EventBusUtil.register(this);
        }
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 状态栏颜色（颜色资源id）
     */
    public int getStateColor() {
        return R.color.color_2486DD;
    }

    /**
     * 是否留出状态栏的位置
     */
    public boolean isFitSystemWindows() {
        return true;
    }

    /**
     * 是否订阅EventBus
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hook is asked again here, so it must return the same value as in onCreate for the
        // registration to be undone.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        // Null unless a subclass assigned one.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
