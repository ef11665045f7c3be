/*
 * Shows the posts of one circle, chosen by the circleId argument, as a paged, pull-to-refresh
 * list. Requests go through the presenter with a direction flag, and the presenter answers through
 * the View callbacks below. DOWN replaces the whole list from the first page, and UP appends the
 * page that follows the last shown post. The adapter reads the shared mFriendCircleInfos list, so
 * each callback changes that list and then notifies the adapter. Like and delete results are
 * applied in place, and a circle add/delete event that names this circle reloads the list.
 */
package com.norvaza.speech.craft.ui.wechat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import com.norvaza.speech.craft.ui.wechat.activity.AddFriendCircleActivity;
import com.norvaza.speech.craft.ui.wechat.contact.GroupCircleContact;
import com.norvaza.speech.craft.ui.wechat.presenter.GroupCirclePresenter;
import com.norvaza.speech.craft.widget.AlertDialog;
import com.norvaza.speech.craft.widget.background.ClassicBackgroundLayout;
import com.norvaza.speech.craft.widget.background.ClassicNoDataLayout;
import com.norvaza.speech.craft.widget.recyclerView.RecyclerViewDivider;
import com.norvaza.speech.craft.widget.refresh.CustomRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatCircleGroupFragment extends BaseFragment<GroupCircleContact.Presenter> implements GroupCircleContact.View {

    /**
     * Direction codes sent with each request and handed back in onGetGroupCirclesSuccess: UP
     * appends a following page, DOWN replaces the list.
     */
    private static final int UP = 1;
    private static final int DOWN = 0;

    @BindView(R.id.refreshLayout)
    CustomRefreshLayout smartRefreshLayout;
    /**
     * Not bound by id: initView takes it from the refresh layout's background view, so it is null
     * until then.
     */
    ClassicNoDataLayout cndlNoData;
    @BindView(R.id.rv_friend_cricle)
    RecyclerView rvFriendCricle;
    private final int limit = 10;      // 请求的分页大小

    private FriendCircleAdapter mFriendCircleAdapter;
    /**
     * The adapter receives this list object in initView, and every later update here changes it in
     * place with clear, addAll or remove rather than replacing it.
     */
    private List<CircleInfo> mFriendCircleInfos = new ArrayList<>();
    private UserInfo userInfo;
    /**
     * The circle whose posts are listed. It is read from the arguments in initView, sent with
     * every request and matched against change events.
     */
    private String circleId;

    /**
     * Puts circleId in the arguments bundle rather than a field, so a fragment rebuilt by the
     * system gets the same value back.
     */
    public static WeChatCircleGroupFragment getInstance(String circleId) {
        WeChatCircleGroupFragment friendCircleFragment = new WeChatCircleGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        friendCircleFragment.setArguments(bundle);
        return friendCircleFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_circle_group_fragment;
    }

    /**
     * The new presenter is not kept here. mPresenter is filled only by setPresenter, which must
     * have run before initView sends its first request.
     */
    public WeChatCircleGroupFragment() {
        new GroupCirclePresenter(this);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, circleId stays null and is sent as it is.
            circleId = bundle.getString("circleId");
        }

        userInfo = UserRepository.getInstance().getUserInfo();
        rvFriendCricle.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 0.5 dp divider, converted to pixels, drawn in the theme background color.
        rvFriendCricle.addItemDecoration(new RecyclerViewDivider(getActivity(), 0
                , DensityUtil.dip2px(getActivity(), 0.5f), ContextCompat.getColor(getActivity(), R.color.theme_bg)));
        mFriendCircleAdapter = new FriendCircleAdapter(getActivity(), mFriendCircleInfos, false);
        rvFriendCricle.setAdapter(mFriendCircleAdapter);

        mFriendCircleAdapter.setOnCircleItemClickListener(new FriendCircleAdapter.OnCircleItemClickListener() {
            @Override
            public void onPraiseClick(CircleInfo item) {
                // The item travels with the request so that onPraiseSuccess can update that same
                // object.
                mPresenter.praise(new PraiseRequest(item.id), item);
            }

            @Override
            public void onDeleteCircelClick(final CircleInfo item) {
                // Deletion runs only after the user confirms. The item is passed along so that
                // onDeleteCircleSuccess can find its row.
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

        // The empty-state view belongs to the refresh layout's background, and its button leads to
        // the add-post screen.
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
                // The paging cursor is the id of the last post shown; with 10 posts listed, it is
                // the tenth post's id. An empty list leaves sinceId empty, which is the same as a
                // first-page request.
                String sinceId = "";
                if (mFriendCircleInfos != null && !mFriendCircleInfos.isEmpty()) {
                    sinceId = mFriendCircleInfos.get(mFriendCircleInfos.size() - 1).id;
                }
                mPresenter.getGroupCircles(new GroupCircleRequest(circleId, sinceId, limit), UP);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts from the first page.
                mPresenter.getGroupCircles(new GroupCircleRequest(circleId, "", limit), DOWN);
            }
        });

        // The first load runs after the views and listeners exist, so the result callback can use
        // them.
        mPresenter.getGroupCircles(new GroupCircleRequest(circleId, "", limit), DOWN);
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

        // Checked after the merge. An empty first page or an empty refresh shows the empty state,
        // but an empty UP page on a non-empty list does not.
        if(mFriendCircleInfos == null || mFriendCircleInfos.isEmpty()){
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
        // Re-reads the current user so the like entry added or removed below carries the latest
        // user details.
        userInfo = UserRepository.getInstance().getUserInfo();
        // The branch follows isLike on the returned item. False removes the first like whose
        // usercode matches the current user; true inserts a new like for the user at the front of
        // zanlist.
        if (!circleInfo.isLike) {
            // 取消点赞成功
            ToastUtils.show(getActivity(), "取消点赞成功！");
            for (int i = 0; i < circleInfo.zanlist.size(); i++) {
                CircleInfo.Praise praise = circleInfo.zanlist.get(i);
                if (praise.usercode.equals(userInfo.usercode)){
                    circleInfo.zanlist.remove(praise);
                    break;
                }
            }
        } else {
            // 点赞成功
            ToastUtils.show(getActivity(), "点赞成功！");
            // A post with no likes may have a null zanlist, so the list is created before the
            // insert.
            if (circleInfo.zanlist == null) {
                circleInfo.zanlist = new ArrayList<>();
            }
            CircleInfo.Praise praise = new CircleInfo.Praise();
            praise.headimgurl = userInfo.headimgurl;
            praise.nickname = userInfo.nickname;
            praise.usercode = userInfo.usercode;
            circleInfo.zanlist.add(0, praise);
        }
        // Rebinds all rows, since the row position of the liked post is not tracked here.
        mFriendCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPraiseFails(int code, String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onDeleteCircleSuccess(CircleInfo circleInfo) {
        // The index is taken before removal because it is lost once the post leaves the list.
        // indexOf and remove both match by equals.
        int index = mFriendCircleInfos.indexOf(circleInfo);
        mFriendCircleInfos.remove(circleInfo);
        // A refresh in the meantime may have dropped the post already; then there is no row to remove.
        if (index >= 0) {
            mFriendCircleAdapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onDeleteCircleFail(int code, String message) {
        ToastUtils.show(getActivity(), message);
    }

    private void loadToAddCircle() {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the add-post screen if it is already on top, instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), AddFriendCircleActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts in to event delivery, so onCircleChangeEvent receives posts added or deleted
        // elsewhere.
        return true;
    }

    /**
     * 当朋友圈添加或删除且涉及本群时，刷新群圈子列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleChangeEvent(CircleAddOrDeleteModel circleAddOrDeleteModel) {
        // An event without a group id concerns no circle and is ignored.
        if (TextUtils.isEmpty(circleAddOrDeleteModel.groupId)) {
            return;
        }
        // groupId is tested as a string that contains circleId, so one event can name several
        // circles. A match reloads from the first page.
        if (circleAddOrDeleteModel.groupId.contains(circleId)) {
            mPresenter.getGroupCircles(new GroupCircleRequest(circleId, "", limit), DOWN);
        }
    }
}
