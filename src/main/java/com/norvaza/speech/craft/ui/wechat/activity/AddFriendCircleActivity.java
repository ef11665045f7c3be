/*
 * A screen for composing a post with text, up to nine images and the circles to post to. On
 * creation it sets up an image grid and a circle checklist, then asks the presenter for the user's
 * circles. The images list always ends in an empty-string entry that serves as the add tile;
 * tapping it opens a picker whose files under the size limit are inserted before that entry.
 * Sending validates text and selection, joins the chosen group ids with commas, drops the add tile
 * from the image list and hands both to the presenter. Success broadcasts the group ids on the
 * event bus and closes the screen.
 */
package com.norvaza.speech.craft.ui.wechat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvoro.dialog.PhotoUp;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.permission.AndPermission;
import com.norvaza.permission.Permission;
import com.norvaza.permission.Rationale;
import com.norvaza.permission.RationaleListener;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.AddFriendCircleImageAdapter;
import com.norvaza.speech.craft.adapter.PublishCircleAdapter;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.request.AddFriendCircleRequest;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.model.CircleAddOrDeleteModel;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.wechat.contact.AddFriendCircleContact;
import com.norvaza.speech.craft.ui.wechat.presenter.AddFriendCirclePresenter;
import com.norvaza.speech.craft.utils.FileSizeUtil;
import com.norvaza.speech.craft.utils.SoftKeyboardUtil;
import com.norvaza.speech.craft.widget.AlertDialog;
import com.norvaza.widget.LoadingDialogUtil;
import com.norvaza.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.SimpleRxGalleryFinal;

public class AddFriendCircleActivity extends BaseActivity<AddFriendCircleContact.Presenter> implements AddFriendCircleContact.View, AddFriendCircleImageAdapter.OnAddFriendCircleItemClickListener, View.OnClickListener {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    PhotoUp takePhoto;

    AddFriendCircleImageAdapter addFriendCircleImageAdapter;
    /**
     * Real image paths come first; the last element is always the empty add-tile entry.
     */
    private List<String> images = new ArrayList<>();
    PublishCircleAdapter mPublishCircleAdapter;
    private List<CircleListInfo> mCircleListInfos = new ArrayList<>();
    /**
     * Held as a field because onAddFriendCircleSuccess sends the same ids in its event after the
     * request returns.
     */
    String groupIds = "";

    @Override
    protected int getLayoutId() {
        return R.layout.add_friend_circle_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // mPresenter is only set through setPresenter, so the presenter built here must call it
        // before mPresenter is used at the end of this method.
        new AddFriendCirclePresenter(this);

        // onAddFriendCircleItemClick reacts only to empty items, so this entry is what opens the
        // picker.
        images.add("");

        // Three columns with vertical scrolling turned off, so the grid does not scroll by itself.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        addFriendCircleImageAdapter = new AddFriendCircleImageAdapter(this, images);
        addFriendCircleImageAdapter.setOnAddFriendCircleItemClickListener(this);
        rvImage.setAdapter(addFriendCircleImageAdapter);

        mPublishCircleAdapter = new PublishCircleAdapter(this, mCircleListInfos);
        rvGroup.setAdapter(mPublishCircleAdapter);
        rvGroup.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Tapping a circle flips its flag, redraws that row and re-syncs the select-all box.
        mPublishCircleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CircleListInfo circleListInfo = mCircleListInfos.get(position);
                circleListInfo.isSelected = !circleListInfo.isSelected;
                mPublishCircleAdapter.notifyItemChanged(position);
                changeSelectAll();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        // A click listener rather than a checked-change listener is used, so setChecked in
        // changeSelectAll does not fire selectSelectAll and overwrite every row.
        cbSelectAll.setOnClickListener(this);
        // Loads the user's circles. On failure, onGetUserCircleListFails shows the error.
        mPresenter.getUserCircleList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_select_all:
                selectSelectAll();
                break;
            case R.id.tv_cancel:
                cancelAddFriendCircle();
                break;
            case R.id.tv_send:
                sendFriendCircle();
                break;

        }
    }

    @Override
    public int getStateColor() {
        return R.color.color_2486DD;
    }

    @Override
    public boolean isFitSystemWindows() {
        return true;
    }

    /**
     * The checkbox has already toggled when the click arrives, so its new state is copied to every
     * circle.
     */
    private void selectSelectAll() {
        boolean isChecked = cbSelectAll.isChecked();
        int count = mCircleListInfos.size();
        for (int i = 0; i < count; i++) {
            CircleListInfo circleListInfo = mCircleListInfos.get(i);
            circleListInfo.isSelected = isChecked;
        }
        mPublishCircleAdapter.notifyDataSetChanged();
    }

    /**
     * The box ends checked only if no circle is unselected; with three circles and two selected it
     * is unchecked, and with an empty list it stays checked.
     */
    private void changeSelectAll() {
        int count = mCircleListInfos.size();
        boolean isAllChecked = true;
        for (int i = 0; i < count; i++) {
            CircleListInfo circleListInfo = mCircleListInfos.get(i);
            if (!circleListInfo.isSelected) {
                isAllChecked = false;
            }
        }
        cbSelectAll.setChecked(isAllChecked);
    }

    private void cancelAddFriendCircle() {
        // Only the confirm button is wired; confirming closes the screen and discards the draft.
        final AlertDialog alertDialog = new AlertDialog(this, "确定要取消编辑吗？", true, true);
        alertDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alertDialog.show();
    }

    private void sendFriendCircle() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入微友圈内容！");
            return;
        }

        // Reset on each send so ids from an earlier rejected attempt do not pile up; with groups 3
        // and 7 selected this builds "3,7,".
        groupIds = "";
        for (int i = 0; i < mCircleListInfos.size(); i++) {
            CircleListInfo circleListInfo = mCircleListInfos.get(i);
            if (circleListInfo.isSelected) {
                groupIds += mCircleListInfos.get(i).group_id + ",";
            }
        }
        // Still empty means no circle was selected.
        if (TextUtils.isEmpty(groupIds)) {
            ToastUtils.show(this, "请选择要发布的圈子！");
            return;
        }
        // The loading dialog stays up until onAddFriendCircleSuccess or onAddFriendCircleFails
        // hides it.
        LoadingDialogUtil.showLoading(this);
        // groupIds is non-empty here, so dropping its last character removes the trailing comma:
        // "3,7," becomes "3,7".
        groupIds = groupIds.substring(0, groupIds.length() - 1);

        List<String> temp = new ArrayList<>();
        if (images != null && !images.isEmpty()) {
            // subList stops before the last element, leaving out the add tile; it is a view backed
            // by images, not a copy.
            temp = images.subList(0, images.size() - 1);
        }
        mPresenter.addFriendCircle(new AddFriendCircleRequest(content, groupIds), temp);

    }

    @Override
    public void onAddFriendCircleItemClick(int position, String item) {
        if (TextUtils.isEmpty(item)) {
            // images counts the add tile, so with nine photos the size is 10 and picking is
            // refused, while eight photos give 9 and the picker still opens.
            if (images.size() > 9) {
                ToastUtils.show(this, "做多只能上传9张！");
            } else {
                //选择图片
                showPhoto();
                SoftKeyboardUtil.hideSoftKeyBoard(etContent, this);
            }
        }
    }

    /**
     * Storage and camera permissions are requested under request code 100, with results sent to
     * this activity as callback; the picker is then built and shown in the same call.
     */
    private void showPhoto() {
        AndPermission.with(this)
                .requestCode(100)//任务标识ID

                .permission(Permission.STORAGE, Permission.CAMERA)//多个权限
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // This is custom dialog.
                        AndPermission.rationaleDialog(AddFriendCircleActivity.this, rationale).show();
                    }
                })
                .start();
        // Its getWYQTPDX value is the per-image size limit in megabytes checked below.
        final LoginResponse.Authority authority = UserRepository.getInstance().getAuthority();
        // The last argument is how many more photos may be picked: with three photos plus the add
        // tile, size is 4 and 9 - 4 + 1 leaves 6.
        takePhoto = new PhotoUp(this, false,true, 9 - images.size() + 1);

        takePhoto.setOnPictureSelected(new PhotoUp.onPictureSelected() {
            @Override
            public void select(List<String> list) {
                if (list != null && !list.isEmpty()) {
                    int count = list.size();
                    List<String> temp = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        String item = list.get(i);
                        // size in MB
                        double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(item, FileSizeUtil.SIZETYPE_MB);
                        // Each oversized file is skipped and shows its own toast; the rest are
                        // kept in picking order.
                        if (fileOrFilesSize > authority.getWYQTPDX()) {
                            ToastUtils.show(AddFriendCircleActivity.this, "您有图片不能大于" + authority.getWYQTPDX() + "MB，已经自动过滤！");
                        } else {
                            temp.add(item);
                        }
                    }
                    // Inserting at index 0 keeps the add tile last; new picks go ahead of earlier
                    // ones.
                    images.addAll(0, temp);
                    addFriendCircleImageAdapter.notifyDataSetChanged();
                }
            }
        });
        takePhoto.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result also goes to SimpleRxGalleryFinal after the base class handles it.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(AddFriendCircleContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAddFriendCircleSuccess() {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(this, "发表成功！");
        // Subscribers learn which circles gained a post from the comma-joined ids, e.g. "3,7".
        EventBusUtil.sendEvent(new CircleAddOrDeleteModel(groupIds));
        finish();
    }

    @Override
    public void onAddFriendCircleFails(int code, String message) {
        LoadingDialogUtil.disDialog();
        // Hiding the dialog lets the user edit and press send again.
        ToastUtils.show(this, message);
    }

    @Override
    public void onGetUserCircleListSuccess(List<CircleListInfo> circleListInfos) {
        // The list is refilled in place because the adapter was built on this same list object.
        mCircleListInfos.clear();
        mCircleListInfos.addAll(circleListInfos);
        mPublishCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetUserCircleListFails(int code, String message) {
        ToastUtils.show(this, message);
    }
}
