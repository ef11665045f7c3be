/*
 * Shows the signed-in user's avatar and nickname and lets them change both, then submits the
 * changes through an UpdateUserInfoContact presenter. Tapping the avatar row asks for storage and
 * camera permissions and opens a PhotoUp picker, whose first chosen path is kept in mPath and
 * previewed at once. Tapping the name row opens EditUserNameActivity, and its result updates both
 * the label and the cached UserInfo. save() reads the label and mPath, encodes the photo as base64
 * JPEG, and sends the request. The presenter then calls back with success, which broadcasts an
 * update event and finishes the host activity, or with failure, which shows a toast.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvoro.dialog.PhotoUp;
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.permission.AndPermission;
import com.norvaza.permission.Permission;
import com.norvaza.permission.PermissionNo;
import com.norvaza.permission.Rationale;
import com.norvaza.permission.RationaleListener;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.EditUserInfoRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.model.UserInfoUpdateModel;
import com.norvaza.speech.craft.ui.user.activity.EditUserNameActivity;
import com.norvaza.speech.craft.ui.user.contact.UpdateUserInfoContact;
import com.norvaza.speech.craft.ui.user.presenter.UpdateUserInfoPresenter;
import com.norvaza.widget.LoadingDialogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class UserInfoFragment extends BaseFragment<UpdateUserInfoContact.Presenter> implements
	View.OnClickListener,
	UpdateUserInfoContact.View {
	@BindView(R.id.iv_user_avatar)
	ImageView ivUserAvatar;
	@BindView(R.id.ll_avatar)
	LinearLayout llAvatar;
	@BindView(R.id.tv_user_name)
	TextView tvUserName;
	@BindView(R.id.ll_user_name)
	LinearLayout llUserName;

	/**
	 * Read from UserRepository in initView and may be null; a name returned from the edit screen
	 * is written into this same object.
	 */
	private UserInfo userInfo;
	/**
	 * A new picker is built on each avatar tap; the permission-denied handler hides whichever one
	 * is current.
	 */
	PhotoUp takePhoto;
	/**
	 * Stays null until a photo is picked, so save() sends no avatar unless the user chose one.
	 */
	private String mPath;
	/**
	 * Both constants have the same value; the name screen is started with EDIT_NAME_RESULT, and
	 * onActivityResult expects that value as both the request code and the result code.
	 */
	public static final int EDIT_NAME_REQUEST = 0x2713;
	public static final int EDIT_NAME_RESULT = 0x2713;

	public static UserInfoFragment getInstance() {
		UserInfoFragment userInfoFragment = new UserInfoFragment();
		return userInfoFragment;
	}

	public UserInfoFragment() {
		// the presenter registers itself through setPresenter
		new UpdateUserInfoPresenter(this);
	}


	@Override
	public int getLayoutId() {
		return R.layout.userinfo_fragment;
	}

	@Override
	public void initView(View inflateView, Bundle savedInstanceState) {
		// When no user is stored, the avatar and name keep their layout defaults, but both click
		// listeners are still attached.
		userInfo = UserRepository.getInstance().getUserInfo();
		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.headimgurl)) {
				ImageLoaderUtils.loadImage(getActivity(), userInfo.headimgurl, ivUserAvatar);
			}
			tvUserName.setText(userInfo.nickname);
		}
		llAvatar.setOnClickListener(this);
		llUserName.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_avatar:
				showPhoto();
				break;
			case R.id.ll_user_name:
				loadToUserNameEdit();
				break;
		}
	}


	private void showPhoto() {
		// Request code 100 must match the @PermissionNo(100) handler below, which callback(this)
		// reaches on denial; the picker is created and shown right after start() without waiting
		// for the grant.
		AndPermission.with(getActivity())
			.requestCode(100)
			.permission(Permission.STORAGE, Permission.CAMERA)
			.callback(this)
			.rationale(new RationaleListener() {
				@Override
				public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
					AndPermission.rationaleDialog(getActivity(), rationale).show();
				}
			}).start();
		takePhoto = new PhotoUp(getActivity(), true, false);
		takePhoto.setOnPictureSelected(new PhotoUp.onPictureSelected() {
			@Override
			public void select(List<String> paths) {
				// Only the first selected path is used, and the preview loads it straight from the
				// file.
				mPath = paths.get(0);
				ivUserAvatar.setTag(null);
				ivUserAvatar.setImageURI(Uri.fromFile(new File(mPath)));
			}
		});
		takePhoto.show();
	}

	public void save() {
		String userName = tvUserName.getText().toString();
		String head = null;
		if (!TextUtils.isEmpty(mPath)) {
			// With no photo picked, head stays null and the request carries only the name.
			head = "data:image/jpeg;base64@" + encode(mPath);
		}
		// An empty name shows a toast and sends nothing; otherwise the loading dialog stays up
		// until one of the presenter callbacks dismisses it.
		if (TextUtils.isEmpty(userName)) {
			ToastUtils.show(getActivity(), "请输入用户名！");
		} else {
			LoadingDialogUtil.showLoading(getActivity());
			mPresenter.updateUserInfo(new EditUserInfoRequest(userName, head));
		}
	}

	@PermissionNo(100)
	private void getPerssionNo(@NonNull List<String> deniedPermissions) {
		if (takePhoto != null) {
			takePhoto.hide();
		}
		//如果有权限被永远拒绝了，那么就打开设置页面进行设置。
		if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (takePhoto != null) {
						takePhoto.hide();
					}
				}
			};
			AndPermission.defaultSettingDialog(this, 300)
				.setTitle(R.string.permission_title_permission_failed)
				.setMessage(R.string.permission_storage_permission_failed)
				.setPositiveButton(R.string.permission_setting)
				.setNegativeButton(R.string.permission_cancel, listener)
				.show();
		}

	}

	private void loadToUserNameEdit() {
		Intent in = new Intent();
		// Passes the current nickname, or null when no user is cached, so the edit screen can
		// prefill it.
		in.putExtra("nickName", userInfo == null ? null : userInfo.nickname);
		in.setClass(getActivity(), EditUserNameActivity.class);
		startActivityForResult(in, EDIT_NAME_RESULT);
	}

	private String encode(String str) {
		if (str == null) {
			return "";
		} else {
			// Decodes the whole file to a bitmap, recompresses it as JPEG at quality 50, and
			// base64-encodes the bytes with Base64.DEFAULT, which inserts line breaks into long
			// output.
			Bitmap bitmap = BitmapFactory.decodeFile(str);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();//新建一个字节数组输出流
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//把图片压缩后写进字节数组输出流
			return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);//返回的就是base64编码过的输出流
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The edited name is written to the label, and save() reads the label, so the new name is
		// what gets submitted.
		if (requestCode == EDIT_NAME_RESULT && resultCode == EDIT_NAME_RESULT) {
			String userName = data.getStringExtra("nickName");
			if (userInfo != null) {
				userInfo.setNickname(userName);
			}
			tvUserName.setText(userName);
		}
	}

	@Override
	public void setPresenter(UpdateUserInfoContact.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onUpdateUserInfoSuccess(UserInfo userInfo) {
		LoadingDialogUtil.disDialog();
		ToastUtils.show(getActivity(), "更新用户信息成功！");
		//发个通知
		UserInfoUpdateModel updateModel = new UserInfoUpdateModel();
		EventBusUtil.sendEvent(updateModel);
		getActivity().finish();
	}

	@Override
	public void onUpdateUserInfoFails(String msg, int code) {
		LoadingDialogUtil.disDialog();
		ToastUtils.show(getActivity(), msg);
	}
}
