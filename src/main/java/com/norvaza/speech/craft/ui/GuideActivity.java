/*
 * Shows a swipeable series of four full-screen guide images: the layout comes from getLayoutId,
 * and after the base onCreate runs, initView fills a list with four mipmap resource ids and hands
 * it, with this activity, to a GuideImageAdapter set on the bound ViewPager.
 */
package com.norvaza.speech.craft.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GuideImageAdapter;
import com.norvaza.speech.craft.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */

public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<Integer> mDatas;
    @Override
    protected int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mDatas = new ArrayList<>();
        mDatas.add(R.mipmap.guide1);
        mDatas.add(R.mipmap.guide2);
        mDatas.add(R.mipmap.guide3);
        mDatas.add(R.mipmap.guide4);
        // Page order follows list order, so guide1 is the first page and guide4 the last.
        viewPager.setAdapter(new GuideImageAdapter(mDatas,this));
    }
}
