/*
 * Share sheet for a ShareParamsInfo passed in the launching Intent. Each platform button goes
 * through share to UMShareUtils, while the copy button puts the share path on the clipboard. Every
 * click then closes the sheet. Share outcomes return as toasts through a callback set before each
 * share, and activity results are handed to UMShareAPI so the SDK can finish shares that come back
 * from another app's screen.
 */
package com.norvaza.speech.craft.ui.group.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.ShareParamsInfo;
import com.norvaza.speech.craft.ui.base.AnimActivity;
import com.norvaza.speech.craft.utils.UMShareUtils;

public class GroupShareActivity extends AnimActivity implements View.OnClickListener {


    /**
     * Obtained from UMShareUtils.getInstance with this activity. Each call to share sets a new
     * callback on it, replacing the previous one.
     */
    UMShareUtils umShareUtils;
    /**
     * Passed unchanged to every share, and read for its share path by the copy action.
     */
    ShareParamsInfo shareInfo;
    @BindView(R.id.tv_wechat_circle)
    TextView tvWechatCircle;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qq_space)
    TextView tvQqSpace;
    @BindView(R.id.tv_share_copy)
    TextView tvShareCopy;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.group_share_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Read in initView, after super.onCreate has run.
        shareInfo = (ShareParamsInfo) getIntent().getSerializableExtra("shareInfo");
        umShareUtils = UMShareUtils.getInstance(this);

        tvWechatCircle.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);
        tvQq.setOnClickListener(this);
        tvQqSpace.setOnClickListener(this);
        tvShareCopy.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each platform button maps to one SHARE_MEDIA value: WeChat moments, WeChat, Weibo, QQ or
        // QQ Zone. The cancel button has no case and only reaches finish below.
        switch (v.getId()) {
            case R.id.tv_wechat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weibo:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qq_space:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_share_copy:
                copy(shareInfo.getSharePath());
                break;
        }
        // Runs after every click, so the sheet closes right after a share is started, after a
        // copy, or on cancel.
        finish();
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // "Label" is only the clip's description; the copied text is the share path passed in.
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // Shown with the application context rather than this activity, which finish closes right
        // after.
        ToastUtils.show(getApplicationContext(), "已经复制文字到剪切板！");
    }


    private void share(SHARE_MEDIA platform) {
        // The callback is set before umShare on each call so that success, failure and cancel
        // become toasts here. onShareStart is left empty, so starting a share shows nothing.
        umShareUtils.setCallBack(new UMShareUtils.OnUMSharedCallBack() {

            @Override
            public void onSharedSuccess(SHARE_MEDIA platforms) {
                ToastUtils.showToast(GroupShareActivity.this, "分享成功");
            }

            @Override
            public void onSharedFailure() {
                ToastUtils.showToast(GroupShareActivity.this, "分享失败");
            }

            @Override
            public void onSharedcancle() {
                ToastUtils.showToast(GroupShareActivity.this, "分享取消");
            }

            @Override
            public void onShareStart() {
            }
        });

        umShareUtils.umShare(shareInfo, platform);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI after the base handling, so the SDK can
        // complete shares that return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


}
