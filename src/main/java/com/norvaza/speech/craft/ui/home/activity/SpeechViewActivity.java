/*
 * Shows one saved speech, passed in the intent under the "speechInfo" key, and arranges the screen
 * for text, image or file content according to its content type. onCreate calls initView, which
 * reads the object and fills the views through initData. initData runs again when the edit screen
 * returns a changed object. Copy puts the content on the clipboard, downloading a file first when
 * no local copy is found. Edit and share hand the same object on to other activities.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.utils.SupportFileFormat;
import com.norvaza.speech.craft.utils.download.DownloadAPI;
import com.norvaza.widget.LoadingDialogUtil;

import java.io.File;

import rx.Subscriber;

/**
 * Acts as its own click listener for the copy, edit and share buttons and dispatches on the view
 * id in onClick.
 */
public class SpeechViewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_speech_key)
    TextView tvSpeechKey;
    @BindView(R.id.tv_text_content)
    TextView tvTextContent;
    @BindView(R.id.iv_image_content)
    ImageView ivImageContent;
    @BindView(R.id.ll_file_content)
    LinearLayout llFileContent;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.iv_file_type)
    ImageView ivFileType;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.fl_copy)
    FrameLayout flCopy;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * The speech being shown. It is null when the intent has no "speechInfo" extra, and
     * onActivityResult replaces it after a successful edit.
     */
    SpeechInfo mSpeechInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.speech_view_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because initView uses the bound views straight away.
        initView();
    }

    private void initView() {
        // The same "speechInfo" key is used to pass the object to the edit and share screens and
        // to read back the edited result.
        mSpeechInfo = (SpeechInfo) getIntent().getSerializableExtra("speechInfo");
        initData();

        tvCopy.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    private void initData() {
        // With no extra, nothing is filled in and the views keep their layout defaults.
        if (mSpeechInfo != null) {
            tvSpeechKey.setText(mSpeechInfo.keywords);
            // The content type selects one of three layouts. A type handled by no case reaches
            // default, so only the keyword text is set.
            SpeechForm speechForm = SpeechForm.valueOf(mSpeechInfo.content_type);
            switch (speechForm) {
                case TextSpeech:
                    //文本类型
                    tvTextContent.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the image view's space in the layout while
                    // the text is shown.
                    ivImageContent.setVisibility(View.INVISIBLE);
                    llFileContent.setVisibility(View.GONE);

                    //设置颜色
                    tvSpeechKey.setTextColor(ContextCompat.getColor(this, R.color.color_2486DD));

                    tvTextContent.setText(mSpeechInfo.content);
                    break;
                case ImgSpeech:
                    //图片类型
                    flCopy.setVisibility(View.GONE);
                    tvTextContent.setVisibility(View.GONE);
                    ivImageContent.setVisibility(View.VISIBLE);
                    llFileContent.setVisibility(View.GONE);

                    //设置颜色
                    tvSpeechKey.setTextColor(ContextCompat.getColor(this, R.color.color_F2DA16));

                    // For images the content holds the image location, which the shared image
                    // loader draws into the image view.
                    ImageLoaderUtils.loadImage(this, mSpeechInfo.getContent(), ivImageContent);
                    break;
                case FileSpeech:
                    //文件类型
                    flCopy.setVisibility(View.GONE);
                    tvTextContent.setVisibility(View.GONE);
                    ivImageContent.setVisibility(View.INVISIBLE);
                    llFileContent.setVisibility(View.VISIBLE);

                    //设置颜色
                    tvSpeechKey.setTextColor(ContextCompat.getColor(this, R.color.color_F44E10));

                    // The shown name is whatever follows the last '/': "docs/plan.pdf" gives
                    // "plan.pdf". With no '/', lastIndexOf returns -1 and the whole string is
                    // kept.
                    int index = mSpeechInfo.getContent().lastIndexOf("/");
                    String fileName = mSpeechInfo.getContent().substring(index + 1);
                    tvFileName.setText(fileName);
                    // The icon is chosen from the full content string, not from the trimmed name.
                    ivFileType.setImageResource(getImgResIdBySuffix(mSpeechInfo.getContent()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a file location to its icon drawable. Empty or null input gets word_icon. Otherwise the
     * text after the last '.' goes to SupportFileFormat, which turns it into a resource id:
     * "a/report.xlsx" gives the suffix "xlsx". A string with no dot passes the whole string as the
     * suffix.
     */
    private int getImgResIdBySuffix(String url) {
        int imgResId = 0;

        if (TextUtils.isEmpty(url)) {
            imgResId = R.drawable.word_icon;
        } else {
            int index = url.lastIndexOf(".");
            String suffix = url.substring(index + 1);
            SupportFileFormat supportFileFormat = SupportFileFormat.verifyFileFormat(suffix);
            imgResId = SupportFileFormat.getAddFileResIdByFormat(supportFileFormat);
        }

        return imgResId;
    }


    @Override
    public void onClick(View v) {
        // Only the three buttons registered in initView send clicks here.
        switch (v.getId()) {
            case R.id.tv_copy:
                //复制
                SpeechForm speechForm = SpeechForm.valueOf(mSpeechInfo.content_type);
                switch (speechForm) {
                    case TextSpeech:
                        //文本
                        copyToClipboard(mSpeechInfo.getContent());
                        break;
                    case ImgSpeech:
                    case FileSpeech:
                        //图片 或者 文件
                        fileCopy();
                    default:
                        break;
                }
                break;
            case R.id.tv_edit:
                //编辑
                loadToModifySpeech();
                break;
            case R.id.tv_share:
                //分享
                loadToShareDetails();
                break;
            default:
                break;
        }
    }

    /**
     * 文本复制
     *
     * @param content
     */
    private void copyToClipboard(String content) {
        // Wraps the content as a raw URI clip labelled "Label" and makes it the primary clip,
        // replacing what was there, then confirms with a toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(content));
        cm.setPrimaryClip(mClipData);
        ToastUtils.show(this, "已复制到剪切板！");
    }

    /**
     * Opens the edit screen with the current speech under request code 1. onActivityResult matches
     * that code when the screen returns.
     */
    private void loadToModifySpeech() {
        Intent intent = new Intent();
        intent.setClass(this, AddSpeechActivity.class);
        intent.putExtra("speechInfo", mSpeechInfo);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the share screen with the current speech. No result is expected back.
     */
    private void loadToShareDetails() {
        Intent intent = new Intent();
        intent.setClass(this, SpeechShareActivity.class);
        intent.putExtra("speechInfo", mSpeechInfo);
        startActivity(intent);
        overridePendingTransition(-1, -1);
    }

    /**
     * 文件复制
     */
    private void fileCopy() {
        // cm is captured by the download callback below, so it has to stay effectively final.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        //检查文件是否存在
        boolean isExist = FileDownLoadUtils.checkFileIsExist(mSpeechInfo.content, this);
        // If FileDownLoadUtils finds a local copy, it goes on the clipboard at once. Otherwise the
        // file is fetched first and copied when the download completes.
        if (isExist) {
            //已下载本地，直接复制
            String localFilePath = FileDownLoadUtils.getLocalFilePath(mSpeechInfo.content, SpeechViewActivity.this);
            // The local path is prefixed to form a content URI and passed with the content
            // resolver. The clip is labelled "Image" for both images and files.
            ClipData theClip = ClipData.newUri(getContentResolver(), "Image",
                    Uri.parse("content://" + localFilePath));
            cm.setPrimaryClip(theClip);
            ToastUtils.show(SpeechViewActivity.this, "已复制到剪切板！");

        } else {
            //未下载本地，先下载

            String url = mSpeechInfo.content;
            // An empty content string starts no download and shows no message.
            if (!TextUtils.isEmpty(url)) {
                // A leading slash is removed before the path goes to the download call:
                // "/up/a.pdf" becomes "up/a.pdf".
                if (url.startsWith("/")) {
                    url = url.substring(1);
                }

                DownloadAPI downloadAPI = new DownloadAPI("http://www.files.example/", null);

                // The loading dialog stays up until onCompleted or onError closes it.
                LoadingDialogUtil.showLoading(SpeechViewActivity.this);
                // The target file is named from the unchanged content string, which is also the
                // key later passed to getLocalFilePath.
                File file = FileDownLoadUtils.createFile(SpeechViewActivity.this, FileDownLoadUtils.getLocalFileName(mSpeechInfo.content, SpeechViewActivity.this));
                // onNext ignores the items it receives. The copy happens only in onCompleted.
                downloadAPI.downloadFile(url, file, new Subscriber() {
                    @Override
                    public void onCompleted() {
                        LoadingDialogUtil.disDialog();
                        // After a download the clip holds the raw local path, whereas the branch
                        // for a file already on the device builds a content URI.
                        ClipData mClipData = ClipData.newRawUri("Label",
                                Uri.parse(FileDownLoadUtils.getLocalFilePath(mSpeechInfo.content, SpeechViewActivity.this)));
                        cm.setPrimaryClip(mClipData);

                        ToastUtils.show(SpeechViewActivity.this, "已复制到剪切板！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed download closes the dialog and says so. Nothing is copied.
                        LoadingDialogUtil.disDialog();
                        ToastUtils.show(SpeechViewActivity.this, "下载失败，请检查网络状态！");
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from request 1 replaces the speech and redraws the screen. Any other
        // result, including a cancel (0), leaves the screen as it was.
        if (requestCode == 1 && resultCode == 1) {
            mSpeechInfo = (SpeechInfo) data.getSerializableExtra("speechInfo");
            initData();
        }
    }
}
