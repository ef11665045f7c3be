/*
 * Pages a ViewPager through views that already exist rather than fragments. Each page key is the
 * view itself: the view is added to the pager when its page is created and removed when the page
 * is dropped.
 */
package com.norvaza.speech.craft.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View为页面的ViewPager适配器，可带标题
 */
public class FloatViewPageAdapter<T extends View> extends PagerAdapter {

    private List<T> mViews;
    private List<String> mTitles;

    public FloatViewPageAdapter(List<T> views) {
        this(views, null);
    }

    public FloatViewPageAdapter(List<T> views, List<String> titles) {
        mViews = views;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as the page key, so a page matches only its own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = mViews.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same view can
        // be instantiated again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles != null && position < mTitles.size()) {
            return mTitles.get(position);
        }
        // With no titles, or past their end, the base PagerAdapter title is returned, which is
        // null.
        return super.getPageTitle(position);
    }
}
