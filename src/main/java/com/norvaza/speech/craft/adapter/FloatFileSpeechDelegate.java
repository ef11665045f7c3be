/*
 * Renders a list row for a speech item whose content is a file, showing a two-digit serial, an
 * icon chosen from the path's suffix and the local file name. Tapping the row checks a per-day
 * send counter in shared preferences against the user's authority limit, the accessibility service
 * and whether WFInputService reports QQ or WeChat, then raises the counter and shares the file to
 * that app. Swiping the row's menu either opens the file in a viewer or shares it, through
 * handler(). Each of these paths downloads first through DownLoadProgressView when the local copy
 * is missing, and most of them end by adding the small float window.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.service.WFInputService;
import com.norvaza.speech.craft.utils.AndroidShare;
import com.norvaza.speech.craft.utils.DateUtils;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.utils.SupportFileFormat;
import com.norvaza.speech.craft.view.DownLoadProgressView;
import com.norvaza.speech.craft.view.FloatWindowSmallView;
import com.norvaza.speech.craft.view.SpeechMainFloatView;
import com.norvaza.speech.craft.widget.SwipeFrameLayout;
import com.norvaza.speech.craft.widget.WindowViewManager;
import com.norvaza.widget.recyclerview.base.ItemViewDelegate;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import rx.Subscriber;

/**
 *
 * 文件悬浮类型的话术
 */

public class FloatFileSpeechDelegate implements ItemViewDelegate<SpeechInfo> {

    /**
     * Read once in the constructor; each tap reads the send limit from this same reference.
     */
    private LoginResponse.Authority mAuthority;

    private Context mContext;
    private OnFileSendLietener onFileSendLietener;

    private List<SpeechInfo> mDatas;

    /**
     * The context serves preferences, toasts, local file paths and starting other activities.
     */
    public FloatFileSpeechDelegate(Context context) {
        mAuthority = UserRepository.getInstance().getAuthority();
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.float_speech_file_item;
    }

    @Override
    public boolean isForViewType(SpeechInfo item, int position) {
        // Items with content_type 2 are bound by this delegate; the image delegate takes type 1.
        return item.content_type == 2;
    }

    @Override
    public void convert(ViewHolder holder, final SpeechInfo speechInfo, final int position) {
        View convertView = holder.getConvertView();
        TextView tvSerial = holder.getView(R.id.tv_serial);
        TextView tvFileName = holder.getView(R.id.tv_file_name);
        ImageView ivFileType = holder.getView(R.id.iv_file_type);
        SwipeFrameLayout swipeMenuLayout = holder.getView(R.id.swipe_menu_layout);
        // The "00" pattern pads to two digits: position 0 shows "01", position 8 shows "09", and
        // position 99 shows "100".
        tvSerial.setText(new DecimalFormat("00").format(position + 1));
        ivFileType.setImageResource(getImgResIdBySuffix(speechInfo.content));
        // The displayed name is the last path segment of the local name that FileDownLoadUtils
        // derives from content.
        tvFileName.setText(new File(FileDownLoadUtils.getLocalFileName(speechInfo.content,mContext)).getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is "speech_send_count" plus today's date in FORMAT_YMD, so a new day
                // reads a key that is not yet stored and starts from the default 0.
                int sendCount  = SharePreferenceUtils.getInt(mContext,"speech_send_count"+ DateUtils.getCurDateStr(DateUtils.FORMAT_YMD),0);
                // With a limit of 5, a stored count of 5 blocks the send, while a count of 4
                // passes and is stored as 5 further down.
                if(sendCount >= mAuthority.getMTFSTS()){
                    ToastUtils.show(mContext,"已达到发送上线");
                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                    return;
                }
                if (!WFInputService.isStartAccessibilityService(mContext)) {
                    ToastUtils.show(mContext,"请到设置页面开启无障碍服务后才可以发送！");
                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                    return;
                }
                if(!WFInputService.isQQ() && !WFInputService.isWeChat()){
                    ToastUtils.show(mContext,"打开QQ或者微信后才能使用次功能！");
                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                    return;
                }
                //发送数量+1
                SharePreferenceUtils.putInt(mContext, "speech_send_count"+DateUtils.getCurDateStr(DateUtils.FORMAT_YMD), ++sendCount);
                // The raised count is already stored before this check, so a tap that starts a
                // download is counted whether or not the download completes.
                boolean flag = FileDownLoadUtils.checkFileIsExist(speechInfo.content,mContext);
                if(!flag){
                    // The download view reports through this subscriber: completion shares the
                    // fresh file, and failure brings back SpeechMainFloatView instead of the small
                    // window.
                    WindowViewManager.addView(DownLoadProgressView
                                    .getInstance(mContext, speechInfo.content, new Subscriber() {
                                        @Override
                                        public void onCompleted() {
                                            //分享文件
                                            File file = new File(FileDownLoadUtils.getLocalFilePath(speechInfo.content,mContext));
                                            // QQ is tested before WeChat; if neither is reported
                                            // once the download ends, nothing is shared, but the
                                            // small window is still added.
                                            if(WFInputService.isQQ()){
                                                AndroidShare.shareQQFriend("","",file,mContext);
                                            }else if(WFInputService.isWeChat()){
                                                AndroidShare.shareWeChatFriend("","",file,mContext);
                                            }
                                            WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            WindowViewManager.addView(SpeechMainFloatView.getInstance(mContext));
                                        }

                                        // Progress items are ignored; only completion and error
                                        // change what is shown.
                                        @Override
                                        public void onNext(Object o) {

                                        }
                                    })
                    );
                }else {
                    //分享文件
                    File file = new File(FileDownLoadUtils.getLocalFilePath(speechInfo.content,mContext));
                    if(WFInputService.isQQ()){
                        AndroidShare.shareQQFriend("","",file,mContext);
                    }else if(WFInputService.isWeChat()){
                        AndroidShare.shareWeChatFriend("","",file,mContext);
                    }
                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                }
            }
        });
        // Opening the swipe menu skips the send counter, the accessibility check and the app check
        // that a tap goes through.
        swipeMenuLayout.setOnMenuOpenListener(new SwipeFrameLayout.OnMenuOpenListener() {
            @Override
            public void onMenuOpen(final int direction,boolean isOpen) {
              boolean flag = FileDownLoadUtils.checkFileIsExist(speechInfo.content,mContext);
                if(!flag){

                    WindowViewManager.addView(DownLoadProgressView
                            .getInstance(mContext, speechInfo.content, new Subscriber() {
                                @Override
                                public void onCompleted() {
                                  // The swipe direction captured when the menu opened decides,
                                  // after the download, whether the file is opened or shared.
                                  handler(direction,speechInfo.content);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    WindowViewManager.addView(SpeechMainFloatView.getInstance(mContext));
                                }

                                @Override
                                public void onNext(Object o) {

                                }
                            })
                    );
                }else {

                    handler(direction,speechInfo.content);

                }
            }
        });

    }


    /**
     * RIGHT_DARG opens the file in a viewer; every other direction shares it to QQ or WeChat and
     * shows the small window.
     */
    private void handler(int direction,String path){
        if(direction == SwipeFrameLayout.RIGHT_DARG){
            lookFile(path);
        }else {
            //分享文件
            File file = new File(FileDownLoadUtils.getLocalFilePath(path,mContext));
            if(WFInputService.isQQ()){
                AndroidShare.shareQQFriend("","",file,mContext);
            }else if(WFInputService.isWeChat()){
                AndroidShare.shareWeChatFriend("","",file,mContext);
            }
            WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
        }
    }

    /**
     * NEW_TASK is needed because mContext may not be an Activity, and starting an activity from a
     * non-Activity context requires it.
     */
    private void lookFile(String path) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//加入标志位
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(FileDownLoadUtils.getLocalFilePath(path,mContext));
        String type = FileDownLoadUtils.getMIMEType(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.ixvitec.speech.craft.fileProvider", file);
            intent.setDataAndType(contentUri, type);
        }else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        mContext.startActivity(intent);

        // The small window is added after the viewer starts, so the floating UI shrinks while the
        // file is shown.
        WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
    }

    /**
     * 文件分享
     */
    private void sendFile(String path) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//加入标志位
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "选择你要分享的软件");
        share_intent.putExtra(Intent.EXTRA_TEXT, "我是分享内容");
        share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(FileDownLoadUtils.getLocalFilePath(path,mContext))));
        share_intent.setType("*/*");//此处可发送多种文件,type 设置成 */* 将弹出分享列表
        share_intent = Intent.createChooser(share_intent, "发送");
        share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(share_intent);
        WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
    }


    /**
     * An empty url gives the word icon; otherwise the text after the last dot is the suffix, so
     * "docs/plan.pdf" gives "pdf", and a url without a dot yields the whole string because
     * lastIndexOf returns -1.
     */
    private int getImgResIdBySuffix(String url) {
        int resId = R.drawable.word_icon;
        if (TextUtils.isEmpty(url)) {
            return resId;
        }
        int index = url.lastIndexOf(".");
        String suffix = url.substring(index + 1);
        SupportFileFormat supportFileFormat = SupportFileFormat.verifyFileFormat(suffix);
        return SupportFileFormat.getFileResIdByFormat(supportFileFormat);
    }



    public interface OnFileSendLietener {
        void onCopyMessage(String content);

        void onSendMessage(String content);
    }

}
