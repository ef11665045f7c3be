/*
 * Opens the share screens of two messaging apps directly through explicit component names instead
 * of a chooser. Text goes through shareText, single files through shareFile, and several images
 * through shareWechatCircle. All of them end in start, which adds NEW_TASK and turns a missing
 * target activity into a short toast. File paths become Uris in getUri, which switches to the
 * FileProvider on Android 7.0 and above.
 */
package com.norvaza.speech.craft.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * 调用系统分享，直接发送到微信或 QQ 的好友/朋友圈界面
 */
public class AndroidShare {
    /**
     * Each package and activity name pair forms a ComponentName. If the installed app lacks that
     * activity, the launch fails with ActivityNotFoundException and the toast is shown.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_CIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_FRIEND = "com.tencent.mobileqq.activity.JumpActivity";
    private static final String FILE_PROVIDER = "com.ixvitec.speech.craft.fileProvider";

    /**
     * 文字分享给微信好友
     */
    public static void shareWechatText(Context context, String text) {
        shareText(context, new ComponentName(WECHAT_PACKAGE, WECHAT_FRIEND), text, "微信");
    }

    /**
     * 文字分享给QQ好友
     */
    public static void shareQQText(Context context, String text) {
        shareText(context, new ComponentName(QQ_PACKAGE, QQ_FRIEND), text, "QQ");
    }

    /**
     * 文件（图片）分享给微信好友
     */
    public static void shareWeChatFriend(String title, String text, File file, Context context) {
        shareFile(context, new ComponentName(WECHAT_PACKAGE, WECHAT_FRIEND), title, text, file, "微信");
    }

    /**
     * 文件（图片）分享给QQ好友
     */
    public static void shareQQFriend(String title, String text, File file, Context context) {
        shareFile(context, new ComponentName(QQ_PACKAGE, QQ_FRIEND), title, text, file, "QQ");
    }

    /**
     * 图文分享到微信朋友圈
     */
    public static void shareWechatCircle(Activity activity, String text, ArrayList<Uri> uris) {
        ArrayList<Uri> streams = new ArrayList<>();
        for (Uri uri : uris) {
            streams.add("file".equals(uri.getScheme()) ? getUri(activity, new File(uri.getPath())) : uri);
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_CIRCLE));
        intent.setType("image/*");
        intent.putExtra("Kdescription", text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        // Lets the receiving app read the provider Uris placed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, "微信");
    }

    private static void shareText(Context context, ComponentName component, String text, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(component);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent, appName);
    }

    private static void shareFile(Context context, ComponentName component, String title, String text, File file, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(component);
        intent.setType(FileDownLoadUtils.getMIMEType(file));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, getUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, appName);
    }

    /**
     * 7.0 以上通过 FileProvider 授权给对方读取
     */
    private static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The file must lie under a path declared for this provider authority, otherwise
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 悬浮窗等非 Activity 的 Context 也能启动
     */
    private static void start(Context context, Intent intent, String appName) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing activity is caught; any other launch failure propagates to the
            // caller.
            Toast.makeText(context, "请先安装" + appName, Toast.LENGTH_SHORT).show();
        }
    }
}
