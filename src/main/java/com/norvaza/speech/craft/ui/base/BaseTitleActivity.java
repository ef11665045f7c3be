/*
 * Base screen with a shared title-bar layout that hosts one fragment in its content frame. After
 * the superclass onCreate it hides the right text button and the right image button unless a
 * subclass overrides isHideRightBtn or isHideRightImg to return false. It then makes the back
 * button call finish, adds the fragment returned by initFragment, and sets the title and
 * right-button text from getters that return empty strings by default.
 */
package com.norvaza.speech.craft.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.utils.ActivityUtils;
import com.norvaza.speech.craft.R;

public abstract  class BaseTitleActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ib_back)
    public ImageButton ibBack;
    @BindView(R.id.ib_right)
    public ImageButton ibRight;
    @BindView(R.id.btn_right)
    public Button btnRight;
    @BindView(R.id.contentFrame)
    public FrameLayout contentFrame;
    @BindView(R.id.view_line)
    public View viewLine;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isHideRightBtn()) {
            btnRight.setVisibility(View.GONE);
        }

        if (isHideRightImg()) {
            ibRight.setVisibility(View.GONE);
        }
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initFragment is called here, inside onCreate, so a subclass must set any state it needs
        // before calling super.onCreate.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                initFragment(), R.id.contentFrame);
        setTitleContent();
    }



    public void setTitleContent() {
        // Null or empty text from either getter is shown as an empty string.
        tvTitle.setText(TextUtils.isEmpty(getTitleText()) ? "" : getTitleText());
        btnRight.setText(TextUtils.isEmpty(getRightBtnContent()) ? "" : getRightBtnContent());
    }

    public abstract Fragment initFragment();


    public String getTitleText() {
        return "";
    }

    public String getRightBtnContent() {
        return "";
    }

    public boolean isHideRightBtn() {
        return true;
    }

    public boolean isHideRightImg() {
        return true;
    }
}
