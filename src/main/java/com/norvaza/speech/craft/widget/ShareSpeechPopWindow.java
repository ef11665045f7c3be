/*
 * Shows a centered popup that previews one speech and shares it to QQ or WeChat. show() dims the
 * activity, builds the popup and finds its views on the first call only, then fills the preview
 * according to the speech's content type and keeps that speech in a field. The click listener
 * reads that stored speech: text speeches are shared as text, any other type as the local file
 * that FileDownLoadUtils derives from the content, and the popup is dismissed after every click.
 */
package com.norvaza.speech.craft.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;
import com.norvaza.speech.craft.utils.AndroidShare;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.utils.ScreenUtils;
import com.norvaza.speech.craft.utils.SupportFileFormat;

import java.io.File;

public class ShareSpeechPopWindow {
    private PopupWindow sharePopupWindow = null;
    private View showPupView = null;
    private Activity activity = null;

    private TextView tvShareQq;
    private ImageView ivSpeechImg;
    private TextView tvSpeechContent;
    private TextView tvShareWechat;
    private SpeechInfo speechInfo;

    public ShareSpeechPopWindow(Activity activity) {
        this.activity = activity;
    }


    public void show(SpeechInfo speechInfo) {
        ScreenUtils.backgroundAlpha(0.5f, activity);
        // The popup and its views are built once and reused; later calls only rebind the content
        // and show it again.
        if (sharePopupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(R.layout.share_speech_pop, null);
            // Width is the screen width minus 60dp, so on a 1080-pixel screen where 60dp converts
            // to 180 pixels the popup is 900 pixels wide; the height wraps the content.
            sharePopupWindow = new PopupWindow(showPupView, ScreenUtils.getScreenWidth(activity) - DensityUtil.dip2px(activity, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            // On older platform versions a PopupWindow reacts to outside touches and the back key
            // only when it has a background, so an empty BitmapDrawable is set along with the
            // outside-touchable and focusable flags.
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setTouchable(true);
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.update();
            // 动画
            sharePopupWindow.setAnimationStyle(R.style.PopWindowAnim);
            showPupView.setFocusableInTouchMode(true);
            sharePopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity));
            tvSpeechContent = (TextView) showPupView.findViewById(R.id.tv_speech_content);
            tvShareWechat = (TextView) showPupView.findViewById(R.id.tv_share_wechat);
            tvShareQq = (TextView) showPupView.findViewById(R.id.tv_share_qq);
            ivSpeechImg = (ImageView) showPupView.findViewById(R.id.iv_speech_img);
            tvShareWechat.setOnClickListener(listener);
            tvShareQq.setOnClickListener(listener);
        }
        // If speechInfo is null, the previous contents and the previous speech stay, and the
        // share buttons share that speech.
        if(speechInfo!=null){
            this.speechInfo = speechInfo;
            // content_type is mapped to a SpeechForm that picks the layout: text shows only the
            // text, file shows a format icon plus the file name, and image shows only the loaded
            // picture.
            SpeechForm form = SpeechForm.valueOf(speechInfo.content_type);
            switch (form) {
                case TextSpeech:
                    ivSpeechImg.setVisibility(View.GONE);
                    tvSpeechContent.setVisibility(View.VISIBLE);
                    tvSpeechContent.setText(speechInfo.content);
                    break;
                case FileSpeech:
                    ivSpeechImg.setVisibility(View.VISIBLE);
                    tvSpeechContent.setVisibility(View.VISIBLE);
                    // Because the views are reused across calls, each case resets the visibility,
                    // scale type and width that an earlier speech may have changed; here MATRIX
                    // scaling and a wrapped width keep the icon at its own size.
                    ivSpeechImg.setScaleType(ImageView.ScaleType.MATRIX);
                    ViewGroup.LayoutParams linearParams = ivSpeechImg.getLayoutParams();
                    linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ivSpeechImg.setLayoutParams(linearParams);
                    ivSpeechImg.setImageResource(getImgResIdBySuffix(speechInfo.getContent()));
                    // The file name is everything after the last slash, so "docs/plan.pdf" shows
                    // "plan.pdf"; with no slash lastIndexOf gives -1 and the whole content is
                    // shown.
                    int pos = speechInfo.getContent().lastIndexOf("/");
                    String fileName = speechInfo.getContent().substring(pos+1);
                    tvSpeechContent.setText(fileName);
                    break;
                case ImgSpeech:
                    ivSpeechImg.setVisibility(View.VISIBLE);
                    tvSpeechContent.setVisibility(View.GONE);
                    // FIT_XY with a match_parent width stretches the picture across the popup, and
                    // loadIntoUseFitWidth fills it from the speech content.
                    ivSpeechImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    ViewGroup.LayoutParams params = ivSpeechImg.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ivSpeechImg.setLayoutParams(params);
                    ImageLoaderUtils.loadIntoUseFitWidth(activity, speechInfo.getContent(), ivSpeechImg);
                    break;
            }
        }
        sharePopupWindow.showAtLocation((View) activity
                .getWindow().getDecorView()
                .findViewById(android.R.id.content), Gravity.CENTER, 0,
                0);

    }


    /**
     * Picks the icon for a file path: a null or empty path gets word_icon, otherwise the text
     * after the last dot goes through SupportFileFormat; for "a/report.docx" the suffix is "docx",
     * and a path with no dot passes the whole path as its suffix.
     */
    private int getImgResIdBySuffix(String path) {
        int resId = R.drawable.word_icon;
        if(TextUtils.isEmpty(path)){
            return resId;
        } else {
            int lastPos = path.lastIndexOf(".");
            String suffix = path.substring(lastPos + 1);
            SupportFileFormat form = SupportFileFormat.verifyFileFormat(suffix);
            resId = SupportFileFormat.getAddFileResIdByFormat(form);
            return resId;
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_share_qq: {
                    // Text speeches are shared as their content string; every other type is
                    // treated as a file whose local path FileDownLoadUtils derives from the
                    // content.
                    if(SpeechForm.TextSpeech.toInteger()==speechInfo.content_type){
                        AndroidShare.shareQQText(activity,speechInfo.content);
                    } else {
                        String localPath = FileDownLoadUtils.getLocalFilePath(speechInfo.content,activity);
                        AndroidShare.shareQQFriend("","",new File(localPath),activity);
                    }

                    break;
                }
                case R.id.tv_share_wechat:{
                    if(SpeechForm.TextSpeech.toInteger()==speechInfo.content_type){
                        AndroidShare.shareWechatText(activity,speechInfo.content);
                    } else {
                        String localPath = FileDownLoadUtils.getLocalFilePath(speechInfo.content,activity);
                        AndroidShare.shareWeChatFriend("","",new File(localPath),activity);
                    }

                    break;
                }
                default:
                    break;
            }
            // The popup closes after any click, including ids that match no case.
            sharePopupWindow.dismiss();

        }
    };
}
