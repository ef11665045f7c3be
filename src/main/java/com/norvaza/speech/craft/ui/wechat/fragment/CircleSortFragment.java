/*
 * Lets the user reorder and close circles from a list passed in through the fragment arguments.
 * Long-press dragging swaps entries and a top button moves an entry to the front, both editing
 * mCircleListInfos in place. closeCircle and saveCircleSort turn that list into comma-joined
 * group_id strings for the presenter. The success callbacks dismiss the loading dialog and post
 * CircleListModel events, which the circle tab screen uses to rebuild its pages.
 */
package com.norvaza.speech.craft.ui.wechat.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.GroupSortAdapter;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.request.OpenCloseWechatRequest;
import com.norvaza.speech.craft.bean.request.SortCircleRequest;
import com.norvaza.speech.craft.model.CircleListModel;
import com.norvaza.speech.craft.model.GroupListModel;
import com.norvaza.speech.craft.ui.wechat.contact.CircleSortContact;
import com.norvaza.speech.craft.ui.wechat.presenter.CircleSortPresenter;
import com.norvaza.speech.craft.widget.swipe.SwipeItemClickListener;
import com.norvaza.speech.craft.widget.swipe.SwipeMenuRecyclerView;
import com.norvaza.speech.craft.widget.touch.OnItemMoveListener;
import com.norvaza.widget.LoadingDialogUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CircleSortFragment extends BaseFragment<CircleSortContact.Presenter> implements SwipeItemClickListener, View.OnClickListener, CircleSortContact.View {


    @BindView(R.id.srv_data)
    SwipeMenuRecyclerView srvData;
    @BindView(R.id.ll_sort_header)
    LinearLayout llSortHeader;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private GroupSortAdapter mGroupSortAdapter;
    /**
     * Holds the circles in on-screen order; the drag and top handlers edit it and then notify the
     * adapter, and the close and save requests are built from it.
     */
    List<CircleListInfo> mCircleListInfos;

    /**
     * The created presenter is not kept here; mPresenter is assigned only through setPresenter.
     */
    public CircleSortFragment() {
        new CircleSortPresenter(this);
    }

    /**
     * Stores the list under the key that initView reads back; the cast throws ClassCastException
     * unless the list passed in implements Serializable.
     */
    public static CircleSortFragment getInstance(List<CircleListInfo> circleListInfos) {
        CircleSortFragment groupSortFragment = new CircleSortFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("circleListInfos", (Serializable) circleListInfos);
        groupSortFragment.setArguments(bundle);
        return groupSortFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_sort_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the list, adapter and drag listener stay unset, and only the close
        // button listener is attached.
        if (bundle != null) {
            mCircleListInfos = (List<CircleListInfo>) bundle.getSerializable("circleListInfos");
            srvData.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
            mGroupSortAdapter = new GroupSortAdapter(getActivity(), mCircleListInfos);
            srvData.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            srvData.setAdapter(mGroupSortAdapter);
            mGroupSortAdapter.setOnGroupSortClickListener(new GroupSortAdapter.OnGroupSortClickListener() {

                @Override
                public void onGroupSortTopClick(CircleListInfo item, int position) {
                    // Moves the tapped entry to the front: with [A, B, C] and position 2 the list
                    // becomes [C, A, B]. Every index up to position shifts, hence a full refresh.
                    CircleListInfo temp = mCircleListInfos.remove(position);
                    mCircleListInfos.add(0,temp);
                    mGroupSortAdapter.notifyDataSetChanged();
                }
            });
            srvData.setOnItemMoveListener(getItemMoveListener());// 监听拖拽，更新UI。
            srvData.setLongPressDragEnabled(true);// 长按拖拽
        }
        tvDelete.setOnClickListener(this);
    }

    /**
     * Called on each drag step as the held row passes another; returning false rejects the step
     * when the two rows have different view types.
     */
    protected OnItemMoveListener getItemMoveListener() {
        return new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // 不同的ViewHolder不能拖拽
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;
                // 减去头部数量得到数据中的位置
                int fromPosition = srcHolder.getAdapterPosition() - srvData.getHeaderItemCount();
                // Adapter positions count header rows, so subtracting getHeaderItemCount maps them
                // to list indices; with one header, adapter positions 3 and 4 become list entries
                // 2 and 3.
                int toPosition = targetHolder.getAdapterPosition() - srvData.getHeaderItemCount();

                Collections.swap(mCircleListInfos, fromPosition, toPosition);
                mGroupSortAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        };
    }

    @Override
    public void onItemClick(View itemView, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                closeCircle();
                break;
        }
    }

    /**
     * 关闭圈子
     */
    public void closeCircle() {
        // Appends the group_id of each selected circle plus a comma: with ids 3 and 7 selected
        // this builds "3,7,", and the trailing comma is cut below to give "3,7".
        String group_ids = "";
        for (int i = 0; i < mCircleListInfos.size(); i++) {
            CircleListInfo circleListInfo = mCircleListInfos.get(i);
            if (circleListInfo.isSelected) {
                group_ids += circleListInfo.group_id + ",";
            }
        }
        // An empty string means nothing is selected, so only a prompt is shown and no request is
        // sent.
        if (TextUtils.isEmpty(group_ids)) {
            ToastUtils.show(getActivity(),"请选择要关闭的圈子！");
        } else {
            // Both close callbacks dismiss this dialog.
            LoadingDialogUtil.showLoading(getActivity());
            group_ids = group_ids.substring(0, group_ids.length() - 1);
            mPresenter.openCloseWechat(new OpenCloseWechatRequest(group_ids, 0));
        }
    }

    /**
     * 保存圈子排序
     */
    public void saveCircleSort() {
        // Joins every group_id in current list order, so the order left by dragging and top moves
        // is what gets saved; the string is empty only when the list is.
        String circle_ids = "";
        for (int i = 0; i < mCircleListInfos.size(); i++) {
            CircleListInfo circleListInfo = mCircleListInfos.get(i);
            circle_ids += circleListInfo.group_id + ",";
        }
        if (TextUtils.isEmpty(circle_ids)) {
            ToastUtils.show(getActivity(),"没有要排序的圈子！");
        } else {
            LoadingDialogUtil.showLoading(getActivity());
            circle_ids = circle_ids.substring(0, circle_ids.length() - 1);
            mPresenter.saveCircleList(new SortCircleRequest(circle_ids));
        }
    }

    @Override
    public void setPresenter(CircleSortContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onOpenCloseWechatSuccess() {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), "关闭圈子成功！");
        // Walks from the end so that removing an entry never shifts the indices still to be
        // visited.
        int count = mCircleListInfos.size();
        for (int i = count - 1; i >= 0; i--) {
            CircleListInfo circleListInfo = mCircleListInfos.get(i);
            if (circleListInfo.isSelected) {
                mCircleListInfos.remove(circleListInfo);
            }
        }
        mGroupSortAdapter.notifyDataSetChanged();
        // Posts the shortened list so the circle tab screen drops the closed circles from its
        // tabs.
        EventBusUtil.sendEvent(new CircleListModel(mCircleListInfos));
        EventBusUtil.sendEvent(new GroupListModel());

    }

    @Override
    public void onOpenCloseWechatFails(String msg, Integer code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onSaveCircleListSuccess() {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getActivity(), "圈子排序成功！");
        getActivity().finish();
        EventBusUtil.sendEvent(new CircleListModel(mCircleListInfos));
    }

    @Override
    public void onSaveCircleListFails(String msg, int code) {
        // The list keeps its local order after a failure, so the screen still shows the unsaved
        // arrangement.
        ToastUtils.show(getActivity(), msg);
        LoadingDialogUtil.disDialog();
    }
}
