/*
 * Builds a ViewPager with one ExplainFragment page per integer resource id found in the launching
 * intent's extras. If no ids arrive, the pager gets an adapter with no pages.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.BaseViewPagerAdapter;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.user.fragment.ExplainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗开启引导的图片页，图片由 ExplainListActivity 通过 "resIds" 传入
 */
public class ExplainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.explain_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first. initView uses viewPager, so that field must be bound by the
        // time it runs, or setAdapter hits a null reference.
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The extra is read as an ArrayList<Integer>. It is null when the launcher did not put one
        // under this key.
        ArrayList<Integer> resIds = getIntent().getIntegerArrayListExtra("resIds");
        List<Fragment> fragments = new ArrayList<>();
        // A null list is treated the same as an empty one: no pages, and no exception.
        if (resIds != null) {
            // Pages keep the list order, and repeated ids each get their own page. For example,
            // ids [a, b, a] give three pages.
            for (int resId : resIds) {
                fragments.add(ExplainFragment.getInstance(resId));
            }
        }
        // The adapter is built from this activity and its support fragment manager. Every fragment
        // is created up front, before the adapter is set.
        viewPager.setAdapter(new BaseViewPagerAdapter(this, getSupportFragmentManager(), fragments, null));
    }
}
