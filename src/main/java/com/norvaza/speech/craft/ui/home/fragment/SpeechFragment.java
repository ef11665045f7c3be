/*
 * Shows the home feed: a row of label tags above a ViewPager with one RecyclerView page per label,
 * holding that label's speeches. Labels load first, from local data in initView and from the
 * presenter on pull-to-refresh or a LabelChangeEvent; onGetLabelListSuccess then rebuilds the
 * pages and requests speeches for the remembered label. Speech results fill the page at
 * mCurrentItem. changeSelectItem keeps the tag highlight, the pager page, mCurrentItem and
 * mCurrentLableInfo in step. labelInfos, mViews and the tag positions share one index, so each
 * list rebuild must replace all three together.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.net.http.CodeAPI;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.FloatViewPageAdapter;
import com.norvaza.speech.craft.adapter.SpeechAdapter;
import com.norvaza.speech.craft.adapter.SpeechTagAdapter;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.request.SpeechListRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.event.LabelChangeEvent;
import com.norvaza.speech.craft.event.SpeechChangeEvent;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.ui.home.activity.SpeechSearchActivity;
import com.norvaza.speech.craft.ui.home.contact.SpeechContact;
import com.norvaza.speech.craft.ui.home.presenter.SpeechPresenter;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.widget.AddInfoPopWindow;
import com.norvaza.speech.craft.widget.LabelOperatePopWindow;
import com.norvaza.speech.craft.widget.background.ClassicBackgroundLayout;
import com.norvaza.speech.craft.widget.background.ClassicNoDataLayout;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;
import com.norvaza.widget.flowlayout.FlowLayout;
import com.norvaza.widget.flowlayout.TagFlowLayout;
import com.norvaza.widget.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页信息流
 */
public class SpeechFragment extends BaseFragment<SpeechPresenter> implements SpeechContact.View {

    /**
     * Holds the loading and no-data states and the pull-to-refresh gesture; every label or speech
     * callback except a non-empty label success ends its refresh.
     */
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout smartRefreshLayout;

    /**
     * Neither value changes in this class, so every speech request asks for page 1 with up to 100
     * items; initView also turns load-more off.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 100;

    @BindView(R.id.tfl_speech_type)
    TagFlowLayout tflSpeechType;

    @BindView(R.id.et_search_speech)
    EditText etSearchSpeech;
    @BindView(R.id.iv_add_info)
    ImageView ivAddInfo;

    /**
     * Compared by reference in changeSelectItem to decide whether to request speeches, and matched
     * by label_id after a label reload.
     */
    private LabelInfo mCurrentLableInfo;//记录最后一次点击的分类
    private AddInfoPopWindow mAddInfoPopWindow;

    @BindView(R.id.vp_data)
    ViewPager vpData;
    /**
     * Not bound by ButterKnife; initView takes it from the refresh layout's background view.
     */
    ClassicNoDataLayout cndlNoData;

    /**
     * Index i here is also tag i, page i and mViews.get(i).
     */
    private List<LabelInfo> labelInfos = new ArrayList<>();
    SpeechTagAdapter mSpeechTagAdapter;

    public SpeechFragment() {
        // 构造时由 presenter 回调 setPresenter 完成绑定
        new SpeechPresenter(this);
    }

    /**
     * Attaches an empty Bundle, so the fragment reads no arguments.
     */
    public static SpeechFragment getInstance() {
        SpeechFragment homePageFragment = new SpeechFragment();
        Bundle args = new Bundle();
        homePageFragment.setArguments(args);
        return homePageFragment;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.speech_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // The loading view stays until a label result or failure replaces it.
        smartRefreshLayout.loadingStatus();//默认展示加载视图
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setPrimaryColorsId(R.color.theme_bg, R.color.theme_bg);

        cndlNoData = ((ClassicBackgroundLayout) smartRefreshLayout.getBackGroundView()).getNodataLayout();
        cndlNoData.setNoDataContent(R.drawable.home_empty_page_pic,
                R.string.speech_empty,
                R.string.create);
        cndlNoData.setOnButtonClickListener(new ClassicNoDataLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view) {
                //无数据点击 跳转 添加分类
                loadToAddLabel();
            }
        });

        // A new position only moves the pager without animation; onPageSelected then runs
        // changeSelectItem. Tapping the current tag just redraws the tags.
        tflSpeechType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(TagView view, int position, FlowLayout parent) {
                if (mCurrentItem != position) {
                    mCurrentItem = position;
                    vpData.setCurrentItem(mCurrentItem, false);
                } else {
                    tflSpeechType.onChanged();
                }
                return false;
            }
        });

        tflSpeechType.setOnTagLongClickListener(new TagFlowLayout.OnTagLongClickListener() {
            @Override
            public void onTagLongClick(TagView view, int position, FlowLayout parent) {
                // Looks up by tag position, which relies on the tags being built from this same
                // list.
                LabelInfo labelInfo = labelInfos.get(position);
                LabelOperatePopWindow labelOperatePopWindow = new LabelOperatePopWindow(getActivity());
                labelOperatePopWindow.show(labelInfo, view);
            }
        });

        vpData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeSelectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps up to three pages on each side of the current one alive, so their adapters and
        // loaded speeches survive swiping.
        vpData.setOffscreenPageLimit(3);

        ivAddInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddInfoPopWindow == null) {
                    mAddInfoPopWindow = new AddInfoPopWindow(getActivity());
                }
                // Passes the current label, which is null until labels have loaded.
                mAddInfoPopWindow.show(ivAddInfo, mCurrentLableInfo);
            }
        });

        etSearchSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(getActivity(), SpeechSearchActivity.class);
                startActivity(intent);
            }
        });

        LabelListRequest labelListRequest = new LabelListRequest();
        // The first load uses the local label list; the refresh listener below reuses the same
        // request object for the presenter's getLabelList.
        mPresenter.getLocalLabelList(labelListRequest);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getLabelList(labelListRequest);//获取分类
            }
        });
    }

    /**
     * Requests speeches only when the label at position is a different object from
     * mCurrentLableInfo. Example: swiping from page 0 to 2 sets mCurrentItem to 2 and requests
     * label 2. When onGetSpeechListSuccess calls this again with 2, the reference matches, so no
     * second request is sent and the two methods do not loop.
     */
    private void changeSelectItem(int position) {
        if (mCurrentLableInfo != labelInfos.get(position)) {
            mCurrentLableInfo = labelInfos.get(position);
            mPresenter.getSpeechList(new SpeechListRequest(labelInfos.get(position).label_id, mCurrentPage, mPageSize));
        }
        // Clears every flag before setting one, so exactly one tag is highlighted.
        for (int i = 0; i < labelInfos.size(); i++) {
            labelInfos.get(i).isSelected = false;
        }
        mCurrentItem = position;
        labelInfos.get(position).isSelected = true;
        tflSpeechType.onChanged();
    }

    @Override
    public void setPresenter(SpeechContact.Presenter presenter) {
        mPresenter = (SpeechPresenter) presenter;
    }

    /**
     * A null list becomes empty. One RecyclerView is built per label, then a new pager adapter is
     * set, the last selected label is restored by label_id, and its speeches are requested.
     */
    @Override
    public void onGetLabelListSuccess(List<LabelInfo> labelInfos) {
        if (labelInfos == null) {
            labelInfos = new ArrayList<>();
        }

        this.labelInfos = labelInfos;
        mViews = new ArrayList<>();
        for (int i = 0; i < labelInfos.size(); i++) {
            LabelInfo labelInfo = labelInfos.get(i);
            RecyclerView rvSpeech = new RecyclerView(getActivity());
            // Labels whose content_type equals SpeechForm.ImgSpeech's integer get a two-column
            // staggered grid; all others get a vertical list.
            if (labelInfo.content_type == SpeechForm.ImgSpeech.toInteger()) {
                rvSpeech.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            } else {
                rvSpeech.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            rvSpeech.setLayoutParams(layoutParams);
            mViews.add(rvSpeech);
        }
        if (!mViews.isEmpty()) {
            FloatViewPageAdapter adapter = new FloatViewPageAdapter(mViews);
            try {
                vpData.setAdapter(adapter);
                // Clamps a page index that no longer exists. Example: with mCurrentItem 4 and only
                // 3 labels left, the pager goes to page 0 and mCurrentItem becomes 0.
                if (mViews.size() <= mCurrentItem) {
                    mCurrentItem = 0;
                    vpData.setCurrentItem(0, false);
                } else {
                    vpData.setCurrentItem(mCurrentItem, false);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception exception) {
                System.out.println(exception.getMessage());
            }
        } else {
            // With no labels, the existing adapter is only notified, not replaced.
            PagerAdapter adapter = vpData.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        //初始化选中分类标签
        if (labelInfos != null && !labelInfos.isEmpty()) {
            // On the first load no label has been chosen yet, so the first one is used.
            if (mCurrentLableInfo == null) {
                mCurrentLableInfo = labelInfos.get(0);
            }
            //获取最后一次点击的分类位置
            for (int i = 0; i < labelInfos.size(); i++) {
                LabelInfo labelInfo = labelInfos.get(i);
                if (labelInfo.label_id.equals(mCurrentLableInfo.label_id)) {
                    mCurrentLableInfo = labelInfo;
                }
            }
            mCurrentLableInfo.isSelected = true;

            mPresenter.getSpeechList(new SpeechListRequest(mCurrentLableInfo.label_id, mCurrentPage, mPageSize));
        } else {
            // No label is left to reload, so a later speech change requests nothing.
            mCurrentLableInfo = null;
            smartRefreshLayout.finishRefresh();
        }

        //数据为空 显示空白图
        if (labelInfos == null || labelInfos.isEmpty()) {
            // The no-data view's button leads to AddLabelActivity through loadToAddLabel.
            smartRefreshLayout.loadNoDataStatus();
        }

        // Built last, over the same list the pages were built from, so tag positions match page
        // positions.
        mSpeechTagAdapter = new SpeechTagAdapter(labelInfos, getContext());
        tflSpeechType.setAdapter(mSpeechTagAdapter);
        tflSpeechType.onChanged();
    }

    /**
     * 展示分类下的数据
     */
    @Override
    public void onGetSpeechListSuccess(List<SpeechInfo> speechInfos) {
        if (speechInfos == null) {
            speechInfos = new ArrayList<>();
        }

        smartRefreshLayout.finishRefresh();

        RecyclerView rvSpeech;
        // Clamps the same way as onGetLabelListSuccess in case the page list shrank after the
        // request.
        if (mViews.size() <= mCurrentItem) {
            mCurrentItem = 0;
            rvSpeech = mViews.get(0);
        } else {
            rvSpeech = mViews.get(mCurrentItem);
        }
        RecyclerView.Adapter adapter = rvSpeech.getAdapter();
        if (adapter != null && adapter instanceof SpeechAdapter) {
            SpeechAdapter mSpeechAdapter = (SpeechAdapter) adapter;
            mSpeechAdapter.setDatas(speechInfos);
        } else {
            SpeechAdapter mSpeechAdapter = new SpeechAdapter(getContext(), speechInfos);
            rvSpeech.setAdapter(mSpeechAdapter);
            mSpeechAdapter.notifyDataSetChanged();
        }
        // Usually sends no new request, because mCurrentLableInfo already matches this page's
        // label.
        changeSelectItem(mCurrentItem);
    }


    /**
     * For both failure callbacks, a login-lost code sends the user to login and clears the stored
     * user info; the refresh spinner is stopped in every case.
     */
    @Override
    public void onGetLabelListFails(String message, int code) {
        ToastUtils.show(getContext(), message);
        if (CodeAPI.STATUS_LOGIN_LOSE == code) {
            //授权失败 跳转到登录页面
            LoginRegActivity.loadToLogin(getActivity());
            UserRepository.getInstance().clearUserInfo();
        }
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetSpeechListFails(String message, int code) {
        ToastUtils.show(getContext(), message);
        if (CodeAPI.STATUS_LOGIN_LOSE == code) {
            //授权失败 跳转到登录页面
            LoginRegActivity.loadToLogin(getActivity());
            UserRepository.getInstance().clearUserInfo();
        }
        smartRefreshLayout.finishRefresh();
    }

    private void loadToAddLabel() {
        // Opened with FLAG_ACTIVITY_SINGLE_TOP, so a repeated tap does not stack a second copy on
        // top of one already showing.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), AddLabelActivity.class);
        startActivity(intent);
    }

    /**
     * One RecyclerView per label, rebuilt on each label load; also the page list handed to
     * FloatViewPageAdapter.
     */
    List<RecyclerView> mViews = new ArrayList<>();
    /**
     * Current page index, written by tag clicks, page changes and both success callbacks.
     */
    private int mCurrentItem = 0;

    /**
     * 接收添加说活术成功的通知-刷新当前分类下的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechChange(SpeechChangeEvent speechChangeEvent) {
        if (mCurrentLableInfo != null) {
            mPresenter.getSpeechList(new SpeechListRequest(mCurrentLableInfo.label_id, mCurrentPage, mPageSize));
        }
    }

    /**
     * 接收到添加/删除分类成功的通知-刷新分类列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabelChange(LabelChangeEvent labelChangeEvent) {
        LabelListRequest labelListRequest = new LabelListRequest();
        mPresenter.getLabelList(labelListRequest);//获取分类
    }
}
