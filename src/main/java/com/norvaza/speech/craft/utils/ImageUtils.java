/*
 * Decodes an image file at a reduced power-of-two sample size for display, and writes a bitmap out
 * as JPEG before asking the media scanner to index the new file.
 */
package com.norvaza.speech.craft.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class ImageUtils {

    /**
     * 按目标宽高采样读取图片，用于缩略图
     */
    public static Bitmap compressByResolution(String imgPath, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);

        int inSampleSize = 1;
        // Doubles the sample size while the halved image would still cover both w and h. Example:
        // 4000x3000 with w=1000, h=750 goes to 2, then 4 (1000x750), and stops because 8 would
        // give 500x375.
        while (opts.outWidth / (inSampleSize * 2) >= w && opts.outHeight / (inSampleSize * 2) >= h) {
            inSampleSize *= 2;
        }
        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, opts);
    }

    /**
     * 以 JPEG 保存到 path，并通知图库刷新
     */
    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        // The broadcast asks the media scanner to index the new file so it shows up in the
        // gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
