/*
 * Downloads an update package with OkHttp into the per-version path from APPUtil, writing it in a
 * background callback and posting progress and results to the main thread. Binding with the
 * immediate flag starts the download. On success the path is stored in shared preferences, which
 * APPUtil.checkNewApkDownLoad later compares, and the installer opens before the listener's
 * onComplete runs. A failed or non-2xx response deletes the partial file and shows a toast unless
 * the call was cancelled, and destroying the service cancels the call. Clients reach the instance
 * through DownloadBinder.getService to set the listener, which is read only inside main-thread
 * posts.
 */
package com.zalvoro.apk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.zalvoro.apk.utils.APPUtil;
import com.zalvoro.apk.utils.Constant;
import com.zalvoro.apk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 新版本安装包下载服务（绑定启动）。
 * extras：download_url 下载地址，download_immediately 绑定后立即下载，new_versioncode 新版本号。
 * 下载完成后记录安装包路径并打开安装界面；进度与完成在主线程回调 OnProgressListener。
 */
public class DownloadService extends Service {
    private DownloadBinder binder = new DownloadBinder();
    /**
     * OkHttp runs enqueue callbacks on its own threads, so every listener call, toast and install
     * step is posted through this main-looper handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    /**
     * Holds the last started call so that onDestroy can cancel it.
     */
    private Call call;

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        /**
         * @param fraction 0 到 1
         */
        void onProgress(float fraction);

        void onComplete(String apkPath);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra("download_url");
        // A missing version code defaults to 0, which still produces a path.
        int versionCode = intent.getIntExtra("new_versioncode", 0);
        if (intent.getBooleanExtra("download_immediately", false)) {
            // The download starts inside onBind, before the client holds the binder. Any progress
            // posted while no listener is set is dropped by the null check in postProgress.
            download(url, APPUtil.getNewApkPath(this, versionCode));
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        // 解绑（关闭进度框）即取消下载
        if (call != null) {
            // Cancelling makes OkHttp report a failure, which onDownloadFailed recognises through
            // isCanceled and keeps silent.
            call.cancel();
        }
        super.onDestroy();
    }

    private void download(String url, final String apkPath) {
        LogUtil.i("download apk: " + url);
        // Each download uses a new client, and the request is a plain GET of the given URL.
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadFailed(call, apkPath);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = new File(apkPath);
                try {
                    if (!response.isSuccessful()) {
                        // Turning an HTTP error status into an IOException sends it down the same
                        // delete-and-report path as a broken stream.
                        throw new IOException("HTTP " + response.code());
                    }
                    writeFile(response.body(), file);
                } catch (IOException e) {
                    // Deletes the partial file so that no incomplete package is left at this
                    // version's path.
                    file.delete();
                    onDownloadFailed(call, apkPath);
                    return;
                } finally {
                    // The finally block closes the response on both outcomes, including the early
                    // return above.
                    response.close();
                }
                // The path is recorded only after a complete write, which lets checkNewApkDownLoad
                // treat a matching stored path as a finished download.
                getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).edit()
                        .putString(Constant.SP_DOWNLOAD_PATH, apkPath).apply();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread and opens the installer before the listener
                        // hears of completion.
                        APPUtil.installApk(DownloadService.this, Uri.fromFile(new File(apkPath)));
                        if (onProgressListener != null) {
                            onProgressListener.onComplete(apkPath);
                        }
                    }
                });
            }
        });
    }

    private void writeFile(ResponseBody body, File file) throws IOException {
        // OkHttp reports -1 when the length is unknown. The total > 0 check then turns progress
        // reporting off, but the file is still written.
        long total = body.contentLength();
        long read = 0;
        // Starting at -1 ensures the first chunk always posts, even at 0%.
        int percent = -1;
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                // 每增加 1% 回调一次
                if (total > 0 && (int) (read * 100 / total) != percent) {
                    // Example: for a total of 1,000,000 bytes, the first 8192 bytes give 0%, which
                    // differs from -1 and posts. The next chunk reaches 1% and posts again. That
                    // makes at most about 101 posts.
                    percent = (int) (read * 100 / total);
                    // The fraction passed on is the exact ratio, not the rounded percent.
                    postProgress((float) read / total);
                }
            }
            out.flush();
        } finally {
            // Both streams are closed whether or not the loop throws.
            in.close();
            out.close();
        }
    }

    private void postProgress(final float fraction) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(fraction);
                }
            }
        });
    }

    private void onDownloadFailed(Call call, String apkPath) {
        // The log runs before the cancel check, so cancelled downloads are still logged.
        LogUtil.e("download apk failed: " + apkPath);
        // In this class only onDestroy cancels, so no toast appears after the service is torn
        // down.
        if (call.isCanceled()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DownloadService.this, "下载失败，请检查网络状态！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
