package com.zalvoro.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.SimpleRxGalleryCropFinal;
import uk.co.senab.photoview.SimpleRxGalleryFinal;

/**
 * Bottom popup offering camera or album. Chosen image paths go to the onPictureSelected listener,
 * which may be null, in which case results are dropped.
 */
public class PhotoUp {

    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private onPictureSelected mPictureSelected = null;
    private boolean isCrop = false;
    private boolean isMulti = false;
    private int maxSize = 1;
    private PopupWindow popwindow;
    private View popview;
    private Button btnBendi;
    private Button btnCancel;
    private Button btnCapture;
    private Activity context;

    public void setOnPictureSelected(onPictureSelected mPictureSelected) {
        this.mPictureSelected = mPictureSelected;
    }

    public PhotoUp(Activity context, boolean isCrop, boolean isMulti) {
        this(context, isCrop, isMulti, 1);
    }

    /**
     * isCrop outranks isMulti for the album. The camera ignores isMulti, and maxSize is used only
     * by the multi-select album.
     */
    public PhotoUp(Activity context, boolean isCrop, boolean isMulti, int maxSize) {
        this.context = context;
        this.isCrop = isCrop;
        this.isMulti = isMulti;
        this.maxSize = maxSize;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's own layout params are ignored. The PopupWindow
        // below sets MATCH_PARENT sizes itself.
        popview = inflater.inflate(R.layout.photo_up_dialog, null);
        btnBendi = (Button) popview.findViewById(R.id.userInfoDialog_btn2);
        btnCancel = (Button) popview.findViewById(R.id.userInfoDialog_CanelBtn);
        btnCapture = (Button) popview.findViewById(R.id.userInfoDialog_btn1);
        popwindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB with alpha 0x80 = 128 of 255, about 50% black over the screen behind.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popwindow.setBackgroundDrawable(dw);
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(true);
        // With a background set, touches outside the content and the Back key dismiss the popup.
        popwindow.setFocusable(true);
        popwindow.setAnimationStyle(R.style.DialogAnimation);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        btnBendi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Crop always picks one image, even when isMulti is true.
                if (isCrop)
                    openAlbumCrop();
                else if (isMulti)
                    openAlbumMulti();
                else
                    openAlbum();
                // The gallery opens asynchronously, so the popup is hidden right away. The result
                // arrives later through the listener.
                hide();
            }
        });
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCrop)
                    openCameraCrop();
                else
                    openCamera();
                hide();
            }
        });
    }

    private void openAlbum() {
        RxGalleryFinalApi api = RxGalleryFinalApi.getInstance(context);
        api.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                Logger.i("只要选择图片就会触发");
                // The listener is read when the event fires, so one set after opening the gallery
                // still receives the result.
                if (null != mPictureSelected) {
                    List<String> list = new ArrayList<>();
                    // The single-choice path always delivers a one-element list.
                    list.add(imageRadioResultEvent.getResult().getOriginalPath());
                    mPictureSelected.select(list);
                }
            }
        });
    }

    private void openAlbumMulti() {
        // maxSize is passed as the selection limit.
        RxGalleryFinalApi.openMultiSelectImage(context, maxSize, new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                Logger.i("只要选择图片就会触发");
                if (null != mPictureSelected) {
                    List<MediaBean> result = imageMultipleResultEvent.getResult();
                    List<String> list = new ArrayList<>();
                    // Paths keep the gallery's order. An empty result passes an empty list to
                    // select.
                    for (int i = 0; i < result.size(); i++) {
                        MediaBean mediaBean = result.get(i);
                        list.add(mediaBean.getOriginalPath());
                    }
                    mPictureSelected.select(list);
                }
            }
        });
    }

    private void openAlbumCrop() {
        RxGalleryFinalApi api = RxGalleryFinalApi.getInstance(context);
        // In crop mode onEvent only logs. The path is delivered by cropAfter once cropping
        // finishes.
        api.setCrop().openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                Logger.i("只要选择图片就会触发");
            }
        }).onCropImageResult(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                if (null != mPictureSelected) {
                    List<String> list = new ArrayList<>();
                    // The crop result is passed as Object, and its toString() is used as the path.
                    list.add(t.toString());
                    mPictureSelected.select(list);
                }
                Logger.i("裁剪完成");
                // hide() checks isShow(), so calling it again after the click handler already hid
                // the popup does nothing.
                hide();
            }

            @Override
            public boolean isActivityFinish() {
                //这里表示是否在结果消费后关闭页面
                Logger.i("返回false不关闭，返回true则为关闭");
                return true;
            }
        });
    }

    private void openCamera() {
        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalListener() {
            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return context;
            }

            @Override
            public void onCancel() {
                Toast.makeText(getSimpleActivity(), "拍照被取消", Toast.LENGTH_SHORT).show();
                hide();
            }

            @Override
            public void onSuccess(@Nullable Uri uri) {
                if (null != mPictureSelected) {
                    List<String> list = new ArrayList<>();
                    // Only the path part of the Uri is passed on, not its scheme.
                    list.add(uri.getPath());
                    mPictureSelected.select(list);
                }
                hide();
            }
        }).openCamera();
    }

    /**
     * 拍照后裁剪
     */
    private void openCameraCrop() {
        SimpleRxGalleryCropFinal.get().init(new SimpleRxGalleryCropFinal.RxGalleryFinalCropListener() {
            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return context;
            }

            @Override
            public void onCropCancel() {
                Toast.makeText(getSimpleActivity(), "拍照被取消", Toast.LENGTH_SHORT).show();
                hide();
            }

            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                if (null != mPictureSelected) {
                    List<String> list = new ArrayList<>();
                    list.add(uri.getPath());
                    mPictureSelected.select(list);
                }
                hide();
            }

            @Override
            public void onCropError(@NonNull String errorMsg) {
                Toast.makeText(getSimpleActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                hide();
            }
        }).openCamera();
    }

    /**
     * Does nothing if already showing. Bottom gravity with zero offsets, but the window is
     * MATCH_PARENT, so it covers the screen.
     */
    public void show() {
        if (!isShow())
            popwindow.showAtLocation(popview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing if already hidden, so every callback can call it safely.
     */
    public void hide() {
        if (isShow())
            popwindow.dismiss();
    }

    public boolean isShow() {
        return popwindow.isShowing();
    }

    /**
     * Receives image paths. The camera, crop and single-choice flows always pass exactly one.
     */
    public interface onPictureSelected {
        void select(List<String> path);
    }


    public static class Builder {
        public boolean mIsCrop = false;//是否打开裁剪功能
        public int mMaxCount = 1;//默认选择一张图，大于1的时候为多选功能
        Activity mContext;

        public Builder(Activity context) {
            this.mContext = context;
        }

        public Builder isCrop(boolean isCrop) {
            this.mIsCrop = isCrop;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.mMaxCount = maxCount;
            return this;
        }

        public PhotoUp create() {
            return null;
        }
    }

}
