/*
 * Share sheet that sends one speech to WeChat or QQ. A text speech is shared as its content
 * string. Any other content type is treated as a file path: the file is shared from local storage
 * if it is already there, and otherwise downloaded first and shared when the download completes.
 * Each of the three buttons finishes the activity right after the share or download has been
 * started.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.ui.base.AnimActivity;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;
import com.norvaza.speech.craft.utils.AndroidShare;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.utils.download.DownloadAPI;

import java.io.File;

import rx.Subscriber;

public class SpeechShareActivity extends AnimActivity implements View.OnClickListener {

    SpeechInfo speechInfo; // 所要分享的话术信息

    @BindView(R.id.tv_qq)
    TextView tvQq; // 分享到qq

    @BindView(R.id.tv_wechat)
    TextView tvWechat; // 分享到微信

    @BindView(R.id.tv_cancel)
    TextView tvCancel; // 点击取消

    @Override
    protected int getLayoutId() {
        return R.layout.speech_share_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        // Expected to be present, because the click handlers read its fields without a null check.
        speechInfo = (SpeechInfo)getIntent().getSerializableExtra("speechInfo");


        tvWechat.setOnClickListener(this);
        tvQq.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_wechat:
                // 分享到微信
                if (SpeechForm.TextSpeech.toInteger().intValue() == speechInfo.content_type){
                    AndroidShare.shareWechatText(this,speechInfo.content);
                } else {
                    shareWxFile();
                }
                break;
            case R.id.tv_qq:
                // 分享到qq
                if (SpeechForm.TextSpeech.toInteger().intValue() == speechInfo.content_type){
                    AndroidShare.shareQQText(this,speechInfo.content);
                } else {
                    shareQQFile();
                }
                break;
        }
        // Reached for all three buttons, which is why cancel needs no case of its own.
        finish();
    }



    private void shareQQFile(){
        // The existence check and the local path use the content as stored, including any leading
        // slash.
        boolean isExist = FileDownLoadUtils.checkFileIsExist(speechInfo.content,this);
        if (isExist){
            String localFilePath = FileDownLoadUtils.getLocalFilePath(speechInfo.content,this);
            AndroidShare.shareQQFriend("","",new File(localFilePath),this);
        } else {
            String url = speechInfo.content;

            // A leading slash is stripped before the path is passed with a base address that ends
            // in a slash, so "/audio/a.mp3" becomes "audio/a.mp3".
            if (url.startsWith("/")){
                url = url.substring(1);
            }

            DownloadAPI downloadAPI = new DownloadAPI("http://files.example/", null);
            // The target file is created from the local name of the stripped path before any data
            // arrives.
            File file = FileDownLoadUtils.createFile(this,FileDownLoadUtils.getLocalFileName(url,this));
            downloadAPI.downloadFile(url, file, new Subscriber() {
                // The file is shared only once the download completes. A failed download shares
                // nothing and says so.
                @Override
                public void onCompleted() {
                    // 下载完毕之后分享
                    String localFilePath = FileDownLoadUtils.getLocalFilePath(speechInfo.content,SpeechShareActivity.this);
                    AndroidShare.shareQQFriend("","",new File(localFilePath),SpeechShareActivity.this);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(SpeechShareActivity.this, "下载失败，请检查网络状态！");
                }

                // Progress items are ignored; only completion and error lead to an action.
                @Override
                public void onNext(Object o) {
                }
            });
        }
    }

    /**
     * Same flow as shareQQFile, except the cached or downloaded file is handed to the WeChat
     * friend share.
     */
    private void shareWxFile(){
        boolean isExist = FileDownLoadUtils.checkFileIsExist(speechInfo.content,this);
        if (isExist){
            String localFilePath = FileDownLoadUtils.getLocalFilePath(speechInfo.content,this);
            AndroidShare.shareWeChatFriend("","",new File(localFilePath),this);
        } else {
            String url = speechInfo.content;

            if (url.startsWith("/")){
                url = url.substring(1);
            }

            DownloadAPI downloadAPI = new DownloadAPI("http://files.example/", null);
            File file = FileDownLoadUtils.createFile(this,FileDownLoadUtils.getLocalFileName(url,this));
            downloadAPI.downloadFile(url, file, new Subscriber() {
                @Override
                public void onCompleted() {
                    // 下载完毕之后分享
                    String localFilePath = FileDownLoadUtils.getLocalFilePath(speechInfo.content,SpeechShareActivity.this);
                    // The local path is looked up again from the unstripped content, the same key
                    // used by the existence check.
                    AndroidShare.shareWeChatFriend("","",new File(localFilePath),SpeechShareActivity.this);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(SpeechShareActivity.this, "下载失败，请检查网络状态！");
                }

                @Override
                public void onNext(Object o) {

                }
            });
        }



    }
}
