/*
 * Hosts a two-page pager with tabs: page 0 is a speech list fragment and page 1 is a friend-circle
 * fragment, each titled from string resources. initView builds both child fragments and the
 * adapter. A page listener keeps mCurrentItem in step with the pager, drives the triangle
 * background, and swaps the top-right icon. The same mCurrentItem decides where a tap on that icon
 * leads: the add-friend-circle screen on page 1, otherwise the speech search screen.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.BaseViewPagerAdapter;
import com.norvaza.speech.craft.ui.home.activity.SpeechSearchActivity;
import com.norvaza.speech.craft.ui.wechat.activity.AddFriendCircleActivity;
import com.norvaza.speech.craft.ui.wechat.fragment.WeChatCircleFragment;
import com.norvaza.speech.craft.widget.TriangleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Child pages in pager order. An index in this list is the page index that the mCurrentItem
     * checks compare against.
     */
    List<Fragment> mFragments;

    SpeechFragment mPublicSpeechFragment;
    WeChatCircleFragment mFriendCircleFragment;

    /**
     * Tab titles, matched to mFragments by index.
     */
    List<String> titles;

    @BindView(R.id.tiv_top_bg)
    TriangleImageView tivTopBg;

    /**
     * Index of the page last reported by the pager. It is -1 until initView runs and 0 right after
     * it.
     */
    private int mCurrentItem = -1;

    /**
     * Creates the fragment with no arguments; all setup happens later in initView.
     */
    public static HomeFragment getInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragement;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        mPublicSpeechFragment = SpeechFragment.getInstance();
        mFriendCircleFragment = WeChatCircleFragment.getInstance();
        // Padding and corner radius are given in dp and converted to pixels for the current screen
        // density.
        tivTopBg.setPadding(DensityUtil.dip2px(getContext(), 30), DensityUtil.dip2px(getContext(), 30));
        tivTopBg.setRadius(DensityUtil.dip2px(getContext(), 15));
        mFragments = new ArrayList<Fragment>();
        mFragments.add(mPublicSpeechFragment);
        mFragments.add(mFriendCircleFragment);
        titles = new ArrayList<String>();
        titles.add(getResources().getString(R.string.public_speech));
        titles.add(getResources().getString(R.string.friend_cricle));
        // Linking the tabs to the pager makes a tab tap switch pages and a swipe move the tab
        // indicator.
        tabLayout.setupWithViewPager(viewPager);
        mCurrentItem = 0;
        viewPager.setAdapter(new BaseViewPagerAdapter(getContext(), getChildFragmentManager(), mFragments, titles));
        // An offscreen limit equal to the page count (2) keeps both child fragments alive while
        // swiping, so neither is torn down when it leaves the screen.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This callback fires repeatedly during a drag, with the left visible page's index
                // and an offset from 0 to 1, so the background follows the finger. Because
                // position is the left page, dragging from page 1 toward page 0 already reports 0.
                // mCurrentItem therefore flips, and the icon changes, before the swipe settles.
                tivTopBg.onPagerChange(positionOffset, position);
                mCurrentItem = position;
                // The icon choice and onClick both key off the friend circle's index 1, so change
                // them together.
                if (mCurrentItem == 1) {
                    ivSearch.setImageResource(R.drawable.add_friend_icon);
                } else {
                    ivSearch.setImageResource(R.drawable.home_search_icon);
                }
            }

            // Left empty because page tracking is done in onPageScrolled.
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The fragment itself handles the click and dispatches on the view id in onClick.
        ivSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only iv_search is handled; clicks from any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_search:
                if (mCurrentItem == 1) {
                    loadAddFriendCircle();
                } else {
                    loadToSpeechSearch();
                }
                break;
        }
    }

    /**
     * Opens the search screen with an explicit intent, using the host activity as the context.
     */
    private void loadToSpeechSearch() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SpeechSearchActivity.class);
        startActivity(intent);
    }

    private void loadAddFriendCircle() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddFriendCircleActivity.class);
        startActivity(intent);
    }
}
