// Stand-in for RxGalleryFinal 1.x (not served by any registry): only the members this app calls.
package uk.co.senab.photoview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

import cn.finalteam.rxgalleryfinal.utils.MediaFiles;

/**
 * 拍照后裁剪：用系统相机拍照，再从中间裁成正方形
 */
public class SimpleRxGalleryCropFinal {
    private static final int TAKE_IMAGE_REQUEST_CODE = 19002;

    private static SimpleRxGalleryCropFinal instance;
    private RxGalleryFinalCropListener listener;
    private File imageFile;

    public static SimpleRxGalleryCropFinal get() {
        if (instance == null) {
            instance = new SimpleRxGalleryCropFinal();
        }
        return instance;
    }

    public SimpleRxGalleryCropFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    public void openCamera() {
        Activity activity = listener.getSimpleActivity();
        imageFile = SimpleRxGalleryFinal.newImageFile(activity);
        if (!SimpleRxGalleryFinal.startCamera(activity, imageFile, TAKE_IMAGE_REQUEST_CODE)) {
            listener.onCropCancel();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TAKE_IMAGE_REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || imageFile == null || imageFile.length() == 0) {
            listener.onCropCancel();
            return;
        }
        File cropped = MediaFiles.cropSquare(listener.getSimpleActivity(), imageFile.getAbsolutePath());
        if (cropped == null) {
            listener.onCropError("图片裁剪失败");
        } else {
            listener.onCropSuccess(Uri.fromFile(cropped));
        }
    }

    public interface RxGalleryFinalCropListener {
        @NonNull
        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMsg);
    }
}
