/*
 * Wraps the share SDK for one Activity; getInstance builds a fresh helper each call, bound to that
 * Activity and its UMShareAPI. One umShare overload opens a share board over the platforms in
 * GlobalConfig.displaylist with a web link card. The other shares straight to a given platform,
 * choosing a link card, an image from a path, or an image from a file by the info's share type.
 * Both forward each SDK callback to the OnUMSharedCallBack as start, success with platform,
 * failure or cancel. setCallBack must be called before either share, since the listeners call
 * mCallBack without a null check.
 */
package com.norvaza.speech.craft.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norvaza.speech.craft.GlobalConfig;
import com.norvaza.speech.craft.bean.ShareParamsInfo;

import java.io.File;

public class UMShareUtils {
    private Activity mContext;
    private UMShareAPI mShareAPI;
    private OnUMSharedCallBack mCallBack;

    private UMShareUtils(Activity context) {
        this.mContext = context;
        mShareAPI = UMShareAPI.get(context);
    }

    /**
     * Not a singleton: each call returns a new instance, so a callback set on one instance does
     * not carry over to another.
     */
    public static UMShareUtils getInstance(Activity context) {
        UMShareUtils utils = new UMShareUtils(context);
        return utils;
    }

    public UMShareAPI getShareAPI() {
        return mShareAPI;
    }

    public void umShare(ShareParamsInfo shareParamsInfo) {
        // The share path is the link target. The title and a thumbnail made from the image
        // resource fill the card, and the same text serves as both the card description and the
        // share text.
        UMWeb web = new UMWeb(shareParamsInfo.getSharePath());
        web.setTitle(shareParamsInfo.getTitle());//标题
        web.setThumb(new UMImage(mContext, shareParamsInfo.getImageResource()));  //缩略图
        web.setDescription(shareParamsInfo.getWithText());//描述

        // open shows the share board limited to the platforms in GlobalConfig.displaylist. The
        // platform picked there reports through the listener below.
        new ShareAction(mContext).setDisplayList(GlobalConfig.displaylist)
                .withText(shareParamsInfo.getWithText())
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        mCallBack.onShareStart();
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        mCallBack.onSharedSuccess(platform);
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // The Throwable is dropped, so callers learn only that the share failed.
                        mCallBack.onSharedFailure();
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param shareMedia 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        mCallBack.onSharedcancle();
                    }
                }).open();
    }

    /**
     * The share type selects the media: URL builds a web card, IMAGE passes the path string to
     * UMImage, and FILE wraps the path in a File. A type matching none of these adds no media,
     * leaving only the text. getShareType must be non-null, since equals is called on it.
     */
    public void umShare(ShareParamsInfo shareParamsInfo, SHARE_MEDIA platform) {
        UMWeb web = null;
        if (shareParamsInfo.getShareType().equals(ShareParamsInfo.ShareType.URL)) {
            web = new UMWeb(shareParamsInfo.getSharePath());
            web.setTitle(shareParamsInfo.getTitle());//标题
            web.setThumb(new UMImage(mContext, shareParamsInfo.getImageResource()));  //缩略图
            web.setDescription(shareParamsInfo.getWithText());//描述
        }
        UMImage image = null;
        if (shareParamsInfo.getShareType().equals(ShareParamsInfo.ShareType.IMAGE)) {
            image = new UMImage(mContext, shareParamsInfo.getSharePath());
        }
        if (shareParamsInfo.getShareType().equals(ShareParamsInfo.ShareType.FILE)) {
            image = new UMImage(mContext, new File(shareParamsInfo.getSharePath()));
        }

        ShareAction shareAction = new ShareAction(mContext).setPlatform(platform)
                .withText(shareParamsInfo.getWithText());
        // Only non-null media is attached. The URL and image branches exclude each other, so at
        // most one withMedia call runs.
        if (web != null) {
            shareAction.withMedia(web);
        }
        if (image != null) {
            shareAction.withMedia(image);
        }
        // share() sends directly to the preset platform without a board. The callbacks map the
        // same way as in the board variant.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                mCallBack.onShareStart();
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                mCallBack.onSharedSuccess(shareMedia);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                mCallBack.onSharedFailure();
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                mCallBack.onSharedcancle();
            }
        }).share();
    }

    public void setCallBack(OnUMSharedCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Receives the SDK's start, success, error and cancel events; only success also carries the
     * platform.
     */
    public interface OnUMSharedCallBack {
        void onShareStart();

        void onSharedSuccess(SHARE_MEDIA shareMedia);

        void onSharedFailure();

        void onSharedcancle();

    }
}
