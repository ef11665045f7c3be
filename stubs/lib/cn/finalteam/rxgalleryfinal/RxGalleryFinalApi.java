// Stand-in for RxGalleryFinal 1.x (not served by any registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import cn.finalteam.rxgalleryfinal.utils.MediaFiles;

/**
 * 选图入口：用系统图片选择器选图，结果交给 RxBusResultDisposable；
 * setCrop 之后单选的图片再从中间裁成正方形，交给 onCropImageResult 的监听
 */
public class RxGalleryFinalApi {
    private final Activity mActivity;
    private boolean mCrop;
    private IRadioImageCheckedListener mCropListener;

    private RxGalleryFinalApi(Activity activity) {
        mActivity = activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    public RxGalleryFinalApi setCrop() {
        mCrop = true;
        return this;
    }

    /**
     * 单选一张图片
     */
    public RxGalleryFinalApi openGalleryRadioImgDefault(final RxBusResultDisposable<ImageRadioResultEvent> rxBusResultDisposable) {
        // This stub opens the system picker, unlike RxGalleryFinal, which shows its own image
        // grid.
        PickerFragment.pick(mActivity, false, 1, new PickerFragment.Callback() {
            @Override
            public void onPicked(List<String> paths) {
                String path = paths.get(0);
                rxBusResultDisposable.post(new ImageRadioResultEvent(new MediaBean(path)));
                // This stub crops a centre square with no screen, unlike RxGalleryFinal, which
                // first opens a UCrop crop screen.
                if (mCrop) {
                    File cropped = MediaFiles.cropSquare(mActivity, path);
                    if (cropped == null) {
                        Logger.i("裁剪失败：" + path);
                    } else if (mCropListener != null) {
                        mCropListener.cropAfter(cropped);
                    }
                }
            }
        });
        return this;
    }

    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        mCropListener = listener;
        return this;
    }

    /**
     * 多选图片，最多 maxSize 张
     */
    public static RxGalleryFinalApi openMultiSelectImage(Activity activity, int maxSize, final RxBusResultDisposable<ImageMultipleResultEvent> rxBusResultDisposable) {
        PickerFragment.pick(activity, true, maxSize, new PickerFragment.Callback() {
            @Override
            public void onPicked(List<String> paths) {
                List<MediaBean> result = new ArrayList<>();
                for (String path : paths) {
                    result.add(new MediaBean(path));
                }
                rxBusResultDisposable.post(new ImageMultipleResultEvent(result));
            }
        });
        return getInstance(activity);
    }
}
