/*
 * Shows the user's circles as ViewPager tabs: a first tab titled 全部 backed by
 * WeChatCircleUserFragment, then one page per circle keyed by its group_id. The presenter's list
 * load, started in initView and again on each CircleRefreshModel event, and each CircleListModel
 * event posted after sorting or closing circles, replace mCircleListInfos and rebuild every tab
 * through initChildFragment. The sort button hands the current list to CircleSortActivity, and the
 * operate icon opens an add-circle popup.
 */
package com.norvaza.speech.craft.ui.wechat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.widget.tablayout.ColorTrackTabLayout;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.BaseViewPagerAdapter;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.model.CircleListModel;
import com.norvaza.speech.craft.model.CircleRefreshModel;
import com.norvaza.speech.craft.ui.wechat.activity.CircleSortActivity;
import com.norvaza.speech.craft.ui.wechat.contact.WeChatCircleContact;
import com.norvaza.speech.craft.ui.wechat.presenter.WeChatCirclePresenter;
import com.norvaza.speech.craft.widget.AddCirclePopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatCircleFragment extends BaseFragment<WeChatCircleContact.Presenter> implements WeChatCircleContact.View, View.OnClickListener {

    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tabLayout)
    ColorTrackTabLayout tabLayout;
    @BindView(R.id.vp_group)
    ViewPager vpGroup;
    @BindView(R.id.ib_group_sort)
    ImageButton ibGroupSort;
    /**
     * mTitles and mFragments are parallel lists: index i of each describes the same tab, and both
     * are cleared and refilled together.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Starts empty, so opening the sort screen before the first load passes an empty list rather
     * than null.
     */
    private List<CircleListInfo> mCircleListInfos = new ArrayList<>();
    private AddCirclePopWindow mAddCirclePopWindow;

    /**
     * mPresenter must be set through setPresenter before initView runs, because initView calls
     * mPresenter.getUserCircleList.
     */
    public WeChatCircleFragment() {
        new WeChatCirclePresenter(this);

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public static WeChatCircleFragment getInstance() {
        WeChatCircleFragment friendCircleFragment = new WeChatCircleFragment();
        return friendCircleFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_circle_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        tabLayout.setupWithViewPager(vpGroup);
        tabLayout.setTabPaddingLeftAndRight(20, 20);
        tabLayout.setSelectedTabIndicatorHeight(DensityUtil.dip2px(getActivity(), 3));
        ivOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        ibGroupSort.setOnClickListener(this);
        mPresenter.getUserCircleList();
    }

    /**
     * 显示Pop窗
     */
    private void showPop() {
        // Built on first use and reused afterwards, so the popup is created once per fragment.
        if (mAddCirclePopWindow == null)
            mAddCirclePopWindow = new AddCirclePopWindow(getActivity());
        mAddCirclePopWindow.show(ivOperate);
    }

    @Override
    public void setPresenter(WeChatCircleContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetUserCircleListSuccess(List<CircleListInfo> circleListInfos) {
        // A null list is ignored and the existing tabs stay as they are.
        if (circleListInfos != null) {
            mCircleListInfos = circleListInfos;
            initChildFragment(mCircleListInfos);
        }
    }

    @Override
    public void onGetUserCircleListFails(int code, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_group_sort:
                loadToGroupSort();
                break;
        }
    }

    /**
     * 进行圈子排序
     */
    private void loadToGroupSort() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CircleSortActivity.class);
        // The cast throws ClassCastException if the current list does not implement Serializable;
        // the initial ArrayList does.
        intent.putExtra("circleListInfos", (Serializable) mCircleListInfos);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because it replaces the pager adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleListEvent(CircleListModel circleListModel) {
        mCircleListInfos = circleListModel.circleListInfos;
        initChildFragment(mCircleListInfos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCircleListEvent(CircleRefreshModel circleRefreshModel) {
        // The event's content is not read; the list is reloaded through the presenter, and its
        // success callback rebuilds the tabs.
        mPresenter.getUserCircleList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field itself.
     */
    private void initChildFragment(List<CircleListInfo> mCircleListInfos) {
        mTitles.clear();
        mFragments.clear();
        mTitles.add("全部");
        mFragments.add(WeChatCircleUserFragment.getInstance());
        // Circle i becomes page i+1; with three circles this yields four titles and four
        // fragments.
        for (int i = 0; i < mCircleListInfos.size(); i++) {
            CircleListInfo circleListInfo = mCircleListInfos.get(i);
            mTitles.add(circleListInfo.circle_name);
            mFragments.add(WeChatCircleGroupFragment.getInstance(circleListInfo.group_id));
        }
        // Each rebuild installs a new adapter with new fragment instances in place of the old
        // pages.
        vpGroup.setAdapter(new BaseViewPagerAdapter(getActivity(), getChildFragmentManager(), mFragments, mTitles));
        // Setting the offscreen limit to the page count, four with three circles, keeps every
        // created page alive while switching tabs.
        vpGroup.setOffscreenPageLimit(mFragments.size());
    }
}
