// Stand-in for the Umeng SDK (common 1.x / share 6.x; not served by any registry): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享：把文字、链接和本地图片交给 Android 的系统分享（ACTION_SEND），由用户选择目标应用
 */
public class ShareAction {
    private static final String AUTHORITY = "com.ixvitec.speech.craft.fileProvider";

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMWeb mWeb;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 打开分享面板
     */
    public void open() {
        share();
    }

    /**
     * 交给系统分享，交出去就算分享成功
     */
    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        try {
            StringBuilder text = new StringBuilder(mText == null ? "" : mText);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            if (mWeb != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
                append(text, mWeb.toUrl());
            }
            if (mImage != null && mImage.asFileImage() != null) {
                Uri uri = FileProvider.getUriForFile(mActivity, AUTHORITY, mImage.asFileImage());
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (mImage != null) {
                append(text, mImage.asUrlImage());
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            mActivity.startActivity(Intent.createChooser(intent, "分享到"));
            if (mListener != null) {
                mListener.onResult(mPlatform);
            }
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }

    private static void append(StringBuilder text, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }
}
