// Stand-in for the Umeng SDK (common 1.x / share 6.x; not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * 分享的图片：资源 id、图片地址或本地文件
 */
public class UMImage {
    private File file;
    private String url;

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String path) {
        File local = new File(path);
        if (local.isFile()) {
            file = local;
        } else {
            url = path;
        }
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    /**
     * 本地图片文件，没有时为 null
     */
    public File asFileImage() {
        return file;
    }

    /**
     * 网络图片地址，没有时为 null
     */
    public String asUrlImage() {
        return url;
    }
}
