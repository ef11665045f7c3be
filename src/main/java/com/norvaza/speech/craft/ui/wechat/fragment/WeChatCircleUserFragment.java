/*
 * Shows the current user's own posts as a paged, pull-to-refresh list, using the same presenter
 * and View contract as the circle list but calling getUserCircles with an empty circle id. DOWN
 * requests replace the shared mFriendCircleInfos list from the first page, and UP requests append
 * the page after the last shown post. Each callback changes that list in place and notifies the
 * adapter. An operate icon opens a reusable pop-up, likes and deletes are applied in place, and
 * open/close or add/delete events reload the whole list.
 */
package com.norvaza.speech.craft.ui.wechat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.FriendCircleAdapter;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.DeleteCircleRequest;
import com.norvaza.speech.craft.bean.request.GroupCircleRequest;
import com.norvaza.speech.craft.bean.request.PraiseRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.model.CircleAddOrDeleteModel;
import com.norvaza.speech.craft.model.CircleOpenOrCloseModel;
import com.norvaza.speech.craft.ui.wechat.activity.AddFriendCircleActivity;
import com.norvaza.speech.craft.ui.wechat.contact.GroupCircleContact;
import com.norvaza.speech.craft.ui.wechat.presenter.GroupCirclePresenter;
import com.norvaza.speech.craft.widget.AddCirclePopWindow;
import com.norvaza.speech.craft.widget.AlertDialog;
import com.norvaza.speech.craft.widget.background.ClassicBackgroundLayout;
import com.norvaza.speech.craft.widget.background.ClassicNoDataLayout;
import com.norvaza.speech.craft.widget.recyclerView.RecyclerViewDivider;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatCircleUserFragment extends BaseFragment<GroupCircleContact.Presenter> implements GroupCircleContact.View {

    /**
     * Direction flags echoed back in onGetGroupCirclesSuccess: UP adds a following page, DOWN
     * starts over.
     */
    private static final int UP = 1;
    private static final int DOWN = 0;

    @BindView(R.id.refreshLayout)
    CustomRefreshLayout smartRefreshLayout;

    /**
     * Taken from the refresh layout's background in initView rather than bound by id.
     */
    ClassicNoDataLayout cndlNoData;

    @BindView(R.id.rv_friend_cricle)
    RecyclerView rvFriendCricle;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    private final int limit = 10;      // 请求的分页大小

    private FriendCircleAdapter mFriendCircleAdapter;
    /**
     * Handed to the adapter in initView and afterwards only changed in place.
     */
    private List<CircleInfo> mFriendCircleInfos = new ArrayList<>();
    private UserInfo userInfo;
    /**
     * Created on the first tap and kept for reuse.
     */
    private AddCirclePopWindow mAddCirclePopWindow;

    /**
     * Takes no arguments, because this list is not tied to a circle.
     */
    public static WeChatCircleUserFragment getInstance() {
        WeChatCircleUserFragment friendCircleFragment = new WeChatCircleUserFragment();
        return friendCircleFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_circle_group_fragment;
    }

    /**
     * The presenter is not kept here. mPresenter comes only from setPresenter, which has to run
     * before initView sends requests.
     */
    public WeChatCircleUserFragment() {
        new GroupCirclePresenter(this);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

        // The user read once here supplies the details used for like entries in onPraiseSuccess.
        userInfo = UserRepository.getInstance().getUserInfo();
        rvFriendCricle.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 1 dp divider in divider gray, converted to pixels for the current screen.
        rvFriendCricle.addItemDecoration(new RecyclerViewDivider(getActivity(), 0
                , DensityUtil.dip2px(getActivity(), 1f), ContextCompat.getColor(getActivity(), R.color.divider_gray)));
        mFriendCircleAdapter = new FriendCircleAdapter(getActivity(), mFriendCircleInfos);
        rvFriendCricle.setAdapter(mFriendCircleAdapter);

        mFriendCircleAdapter.setOnCircleItemClickListener(new FriendCircleAdapter.OnCircleItemClickListener() {
            @Override
            public void onPraiseClick(CircleInfo item) {
                mPresenter.praise(new PraiseRequest(item.id), item);
            }

            @Override
            public void onDeleteCircelClick(final CircleInfo item) {
                final AlertDialog alertDialog = new AlertDialog(getContext(), "确定删除吗？", true, true);
                alertDialog.positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        mPresenter.deleteCircle(new DeleteCircleRequest(item.id), item);
                    }
                });
                alertDialog.show();

            }
        });

        cndlNoData = ((ClassicBackgroundLayout) smartRefreshLayout.getBackGroundView()).getNodataLayout();
        cndlNoData.setNoDataContent(R.drawable.wechat_empty_page_pic,
                R.string.wechat_empty,R.string.publish);
        cndlNoData.setOnButtonClickListener(new ClassicNoDataLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view) {
                loadToAddCircle();
            }
        });

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The cursor for the next page is the last shown post's id. With an empty list it
                // stays empty, and the request equals a first-page load.
                String sinceId = "";
                if (mFriendCircleInfos != null && !mFriendCircleInfos.isEmpty()) {
                    sinceId = mFriendCircleInfos.get(mFriendCircleInfos.size() - 1).id;
                }
                // Every user-list request sends an empty circle id.
                mPresenter.getUserCircles(new GroupCircleRequest("", sinceId, limit), UP);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getUserCircles(new GroupCircleRequest("", "", limit), DOWN);
            }
        });

        ivOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        // The first load runs after all listeners are set.
        mPresenter.getUserCircles(new GroupCircleRequest("", "", limit), DOWN);
    }

    private void showPop() {
        // Created lazily, so the pop-up exists only once the icon is tapped. Later taps show the
        // same instance anchored to the icon.
        if (mAddCirclePopWindow == null) {
            mAddCirclePopWindow = new AddCirclePopWindow(getActivity());
        }
        mAddCirclePopWindow.show(ivOperate);
    }

    @Override
    public void setPresenter(GroupCircleContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetGroupCirclesSuccess(List<CircleInfo> friendCircleInfos, int direct) {
        if (direct == UP) {
            mFriendCircleInfos.addAll(friendCircleInfos);
            smartRefreshLayout.finishLoadmore();
            mFriendCircleAdapter.notifyDataSetChanged();
        } else {
            mFriendCircleInfos.clear();
            mFriendCircleInfos.addAll(friendCircleInfos);
            smartRefreshLayout.finishRefresh();
            mFriendCircleAdapter.notifyDataSetChanged();
        }

        // Checked after the merge, so only an empty resulting list switches to the empty state.
        if (mFriendCircleInfos.isEmpty()) {
            smartRefreshLayout.loadNoDataStatus();
        }
    }

    @Override
    public void onGetGroupCirclesFails(int code, String message) {
        ToastUtils.show(getActivity(), message);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onPraiseSuccess(CircleInfo circleInfo) {
        // Uses the userInfo read in initView, not a fresh copy. If isLike is false, the first like
        // with the user's usercode is dropped; if true, a new like for the user goes at the head
        // of zanlist.
        if (!circleInfo.isLike) {
            // 取消点赞成功
            ToastUtils.show(getActivity(), "取消点赞成功！");
            for (int i = 0; i < circleInfo.zanlist.size(); i++) {
                CircleInfo.Praise praise = circleInfo.zanlist.get(i);
                if (praise.usercode.equals(userInfo.usercode)) {
                    circleInfo.zanlist.remove(praise);
                    break;
                }
            }
        } else {
            // 点赞成功
            ToastUtils.show(getActivity(), "点赞成功！");
            // zanlist may be null on a post with no likes, so it is created before adding.
            if (circleInfo.zanlist == null) {
                circleInfo.zanlist = new ArrayList<>();
            }
            CircleInfo.Praise praise = new CircleInfo.Praise();
            praise.headimgurl = userInfo.headimgurl;
            praise.nickname = userInfo.nickname;
            praise.usercode = userInfo.usercode;
            circleInfo.zanlist.add(0, praise);
        }
        mFriendCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPraiseFails(int code, String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onDeleteCircleSuccess(CircleInfo circleInfo) {
        // The index is found before removal, since it is unavailable afterwards; the post is
        // matched by equals.
        int index = mFriendCircleInfos.indexOf(circleInfo);
        mFriendCircleInfos.remove(circleInfo);
        // A refresh in the meantime may have dropped the post already; then there is no row to remove.
        if (index >= 0) {
            mFriendCircleAdapter.notifyItemRemoved(index);
        }
        // Deleting the last post switches to the empty state, which offers the add-post button.
        if (mFriendCircleInfos.isEmpty()) {
            smartRefreshLayout.loadNoDataStatus();
        }
    }

    @Override
    public void onDeleteCircleFail(int code, String message) {
        ToastUtils.show(getActivity(), message);
    }

    private void loadToAddCircle() {
        Intent intent = new Intent();
        // Reuses the add-post screen if it is already on top rather than opening another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), AddFriendCircleActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Needed so that the two event handlers below are called.
        return true;
    }

    /**
     * 开启或者关闭朋友圈时，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleOpenOrCloseEvent(CircleOpenOrCloseModel circleOpenOrCloseModel) {
        // Any open or close event reloads from the first page; the event's contents are not read.
        mPresenter.getUserCircles(new GroupCircleRequest("", "", limit), DOWN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleAddOrDeleteEvent(CircleAddOrDeleteModel circleAddOrDeleteModel) {
        // Every add or delete event reloads from the first page, with no check of which circle it
        // concerns.
        mPresenter.getUserCircles(new GroupCircleRequest("", "", limit), DOWN);
    }
}
