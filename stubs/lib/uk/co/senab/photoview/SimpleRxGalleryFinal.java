// Stand-in for RxGalleryFinal 1.x (not served by any registry): only the members this app calls.
package uk.co.senab.photoview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照：用系统相机拍到 FileProvider 提供的文件里，结果由页面的 onActivityResult 转过来
 */
public class SimpleRxGalleryFinal {
    private static final int TAKE_IMAGE_REQUEST_CODE = 19001;
    static final String AUTHORITY = "com.ixvitec.speech.craft.fileProvider";

    private static SimpleRxGalleryFinal instance;
    private RxGalleryFinalListener listener;
    private File imageFile;

    public static SimpleRxGalleryFinal get() {
        if (instance == null) {
            instance = new SimpleRxGalleryFinal();
        }
        return instance;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalListener listener) {
        this.listener = listener;
        return this;
    }

    public void openCamera() {
        Activity activity = listener.getSimpleActivity();
        imageFile = newImageFile(activity);
        if (!startCamera(activity, imageFile, TAKE_IMAGE_REQUEST_CODE)) {
            listener.onCancel();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TAKE_IMAGE_REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && imageFile != null && imageFile.length() > 0) {
            listener.onSuccess(Uri.fromFile(imageFile));
        } else {
            listener.onCancel();
        }
    }

    static File newImageFile(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 打开系统相机，没有相机应用时返回 false
     */
    static boolean startCamera(Activity activity, File file, int requestCode) {
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public interface RxGalleryFinalListener {
        @NonNull
        Activity getSimpleActivity();

        void onCancel();

        void onSuccess(@Nullable Uri uri);
    }
}
