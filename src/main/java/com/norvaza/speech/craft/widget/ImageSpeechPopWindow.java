/*
 * Shows a centered popup with a single image for a speech entry, over a dimmed activity. The
 * window and its views are built on the first show and reused. Each show loads the image named by
 * the entry's content into the same ImageView. Dismissal runs the ScreenUtils listener and then
 * any listener supplied by the caller.
 */
package com.norvaza.speech.craft.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.utils.ScreenUtils;

/**
 * 图片发言弹窗展示
 *
 */
public class ImageSpeechPopWindow {
    private PopupWindow headPopupWindow = null;
    private View ivClose;
    private PopupWindow.OnDismissListener listener;
    private View showPupView = null;
    private Activity activity = null;

    private SpeechInfo speechInfo;
    private ImageView ivSpeechImage;

    /**
     * 申请pop的构造方法
     *
     * @param activity
     */
    public ImageSpeechPopWindow(Activity activity) {
        this.activity = activity;

    }

    /**
     * 显示pop
     */
    public void show(SpeechInfo speechInfo) {
        this.speechInfo = speechInfo;
        ScreenUtils.backgroundAlpha(0.5f, activity);
        if (headPopupWindow == null) {
            showPupView = LayoutInflater.from(activity).inflate(R.layout.image_speech_pop, null);
            headPopupWindow = new PopupWindow(showPupView, (ScreenUtils.getScreenWidth(activity) - DensityUtil.dip2px(activity, 60)), ViewGroup.LayoutParams.WRAP_CONTENT);
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            headPopupWindow.setOnDismissListener(listener);
            headPopupWindow.setAnimationStyle(R.style.PopWindowAnim);
            showPupView.setFocusableInTouchMode(true);

            // The wrapper reads the listener field at dismiss time, so a listener set through
            // setOnDismissListener after the first show is still called, after the ScreenUtils
            // handling.
            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity) {
                @Override
                public void onDismiss() {
                    super.onDismiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            ivClose = showPupView.findViewById(R.id.iv_close);
            ivSpeechImage = showPupView.findViewById(R.id.iv_speech_image);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headPopupWindow.dismiss();
                }
            });
        }

        // A null entry skips loading, so the reused ImageView keeps whatever image the previous
        // show left in it.
        if(this.speechInfo != null){
            // The image path is the entry's content appended to a fixed server base.
            ImageLoaderUtils.loadImage(activity, "http://www.speech-server.example/"+this.speechInfo.content, this.ivSpeechImage);
        }

        headPopupWindow.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Takes effect on the next dismiss whenever it is called, since the wrapper looks the field up
     * each time; null turns the callback off.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.listener = listener;
    }
}
