/*
 * Renders list rows for speech items whose content is an image: a serial, the image loaded from a
 * fixed base URL plus content, the keywords, and a look/send bar shown only where isShowEdit is
 * set. Tapping a row toggles its own bar and clears the flag on every other item of the shared
 * list, then redraws the whole adapter. Look opens the image in a viewer, while send applies the
 * daily quota, accessibility and QQ/WeChat checks before sharing. Both download through
 * DownLoadProgressView first when no local copy exists, and on failure both show the small window
 * with a toast.
 */
package com.norvaza.speech.craft.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.service.WFInputService;
import com.norvaza.speech.craft.utils.AndroidShare;
import com.norvaza.speech.craft.utils.DateUtils;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.view.DownLoadProgressView;
import com.norvaza.speech.craft.view.FloatWindowSmallView;
import com.norvaza.speech.craft.widget.ImageSpeechPopWindow;
import com.norvaza.speech.craft.widget.WindowViewManager;
import com.norvaza.widget.recyclerview.base.ItemViewDelegate;
import com.norvaza.widget.recyclerview.base.ViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import rx.Subscriber;

/**
 * 图片悬浮类型的话术
 */

public class FloatImageSpeechDelegate implements ItemViewDelegate<SpeechInfo> {
    private Context mContext;
    /**
     * This is the same list instance the owning adapter displays, so flags changed here appear
     * after notifyDataSetChanged.
     */
    private final List<SpeechInfo> mDatas;
    private ImageSpeechPopWindow imageSpeechPopWindow;
    private LoginResponse.Authority mAuthority;
    /**
     * Used to redraw all rows, since a single tap can change the bar of two items.
     */
    private RecyclerView.Adapter mAdapter;


    /**
     * The authority is read once here, and the popup is built from the static
     * MainActivity.mainActivity rather than from the given context.
     */
    public FloatImageSpeechDelegate(Context context, List<SpeechInfo> datas, RecyclerView.Adapter adapter) {
        mAuthority = UserRepository.getInstance().getAuthority();
        this.mContext = context;
        this.mDatas = datas;
        this.mAdapter = adapter;
        imageSpeechPopWindow = new ImageSpeechPopWindow(MainActivity.mainActivity);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.float_speech_image_item;
    }

    @Override
    public boolean isForViewType(SpeechInfo item, int position) {
        // Items with content_type 1 are bound here; file items of type 2 go to the file delegate.
        return item.content_type == 1;
    }

    @Override
    public void convert(ViewHolder holder, final SpeechInfo speechInfo, final int position) {
        View convertView = holder.getConvertView();
        TextView tvSerial = holder.getView(R.id.tv_serial);
        ImageView ivSpeechImg = holder.getView(R.id.iv_speech_img);
        TextView tvLookImg = holder.getView(R.id.tv_look_img);
        TextView tvSendImg = holder.getView(R.id.tv_send_img);
        TextView tvDescribe = holder.getView(R.id.tv_describe);
        View llLookSend = holder.getView(R.id.ll_look_send);
        tvSerial.setText(new DecimalFormat("00").format(position + 1));
        // Visibility is set on every bind, because a recycled view may still show the bar of its
        // previous item.
        llLookSend.setVisibility(speechInfo.isShowEdit ? View.VISIBLE : View.GONE);
        // The tag on tvDescribe holds the content last bound to this view, so the image is
        // reloaded and resized only when the content differs, not on every notifyDataSetChanged.
        String oldContent = (String)tvDescribe.getTag();
        if (TextUtils.isEmpty(oldContent) || !oldContent.equals(speechInfo.content)) {
            Uri uri = Uri.parse(speechInfo.content);
            int width = -1;
            int height = -1;
            // The size comes from the width and height query parameters of content, e.g.
            // "a.jpg?width=300&height=200". A missing or non-numeric value throws, leaves -1, and
            // takes the layout's own size instead of the resize.
            try {
                width = Integer.parseInt(uri.getQueryParameter("width"));
                height = Integer.parseInt(uri.getQueryParameter("height"));
            } catch (Exception e) { }
            // Only height is written to the layout; width serves just as a check that both values
            // parsed. With height=200 the view becomes 200 pixels tall and FIT_XY stretches the
            // image into it.
            if (width != -1 && height != -1) {
                ViewGroup.LayoutParams layoutParams = ivSpeechImg.getLayoutParams();
                layoutParams.height = height;
                ivSpeechImg.setLayoutParams(layoutParams);
                ivSpeechImg.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // A recycled holder gets the layout's own height and scale type back.
                ViewGroup.LayoutParams layoutParams = ivSpeechImg.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ivSpeechImg.setLayoutParams(layoutParams);
                ivSpeechImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // The load URL is the fixed base plus the whole content string, query parameters
            // included.
            ImageLoaderUtils.loadIntoUseFitWidth(mContext,"http://www.speech-files.example/"+speechInfo.content, ivSpeechImg);
            // The tag is set only after the load is started, so the next bind with the same
            // content skips reloading.
            tvDescribe.setTag(speechInfo.content);
        }
        // Keywords are set on every bind, outside the content check, so a recycled view always
        // shows the current text.
        tvDescribe.setText(speechInfo.keywords);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three items where item 0 is open, tapping item 2 sets its flag true, the
                // loop clears item 0 and skips item 2, and the redraw shows only item 2's bar.
                // Tapping an open row closes it and leaves all bars hidden.
                speechInfo.isShowEdit = !speechInfo.isShowEdit;
                for (int i = 0; i < mDatas.size(); i++) {
                    // The position captured at bind time marks the tapped item, so it is skipped
                    // while every other flag is cleared.
                    if (i == position) {
                        continue;
                    }
                    if (mDatas.get(i).isShowEdit)
                        mDatas.get(i).isShowEdit = false;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        tvLookImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing skips the send counter and the app checks that sending uses.
                boolean flag = FileDownLoadUtils.checkFileIsExist(speechInfo.content,mContext);
                if (flag) {
                    openFile(speechInfo.content);
                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                }else {
                    WindowViewManager.addView(DownLoadProgressView.getInstance(mContext,
                            speechInfo.content, new Subscriber() {
                                @Override
                                public void onCompleted() {
                                    openFile(speechInfo.content);
                                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed download still shrinks to the small window before
                                    // the toast tells the user to check the network.
                                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                                    ToastUtils.show(mContext,"下载失败，请检查网络状态！");

                                }

                                @Override
                                public void onNext(Object o) {

                                }
                            }));
                }
            }
        });
        tvSendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key joins "speech_send_count" with today's date, so the counter resets to
                // the default 0 each day and is shared with the file delegate.
                int sendCount  = SharePreferenceUtils.getInt(mContext,"speech_send_count"+ DateUtils.getCurDateStr(DateUtils.FORMAT_YMD),0);
                // A stored count equal to the limit blocks the send; with a limit of 3, counts 0,
                // 1 and 2 pass and store 1, 2 and 3.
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

                // The count was stored before this check, so a send that has to download counts
                // even if the download fails.
                boolean flag = FileDownLoadUtils.checkFileIsExist(speechInfo.content,mContext);
                if (flag) {
                    File file = new File(FileDownLoadUtils.getLocalFilePath(speechInfo.content,mContext));
                    // QQ is tested before WeChat; if neither is reported at this point, nothing is
                    // shared, but the small window is still added.
                    if(WFInputService.isQQ()){
                        AndroidShare.shareQQFriend("","",file,mContext);
                    }else if(WFInputService.isWeChat()){
                        AndroidShare.shareWeChatFriend("","",file,mContext);
                    }
                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                }else {
                    WindowViewManager.addView(DownLoadProgressView.getInstance(mContext,
                            speechInfo.content, new Subscriber() {
                                @Override
                                public void onCompleted() {
                                    //分享文件
                                    File file = new File(FileDownLoadUtils.getLocalFilePath(speechInfo.content,mContext));
                                    if(WFInputService.isQQ()){
                                        AndroidShare.shareQQFriend("","",file,mContext);
                                    }else if(WFInputService.isWeChat()){
                                        AndroidShare.shareWeChatFriend("","",file,mContext);
                                    }
                                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    WindowViewManager.addView(FloatWindowSmallView.getInstance(mContext));
                                    ToastUtils.show(mContext,"下载失败，请检查网络状态！");
                                }

                                @Override
                                public void onNext(Object o) {

                                }
                            }));
                }

            }
        })
        ;

    }

    /**
     * 文件分享
     */
    private void shareFile(String path) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        File file = new File(FileDownLoadUtils.getLocalFilePath(path,mContext));
        String type = FileDownLoadUtils.getMIMEType(file);
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "选择你要分享的软件");
        share_intent.putExtra(Intent.EXTRA_TEXT, "我是分享内容");
        share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        share_intent.setType(type);
        share_intent = Intent.createChooser(share_intent, "发送");
        share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(share_intent);
    }

    /**
     * Unlike the file delegate's lookFile, this does not add the small window itself; both callers
     * add it after the call.
     */
    private void openFile(String path) {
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
    }


}
