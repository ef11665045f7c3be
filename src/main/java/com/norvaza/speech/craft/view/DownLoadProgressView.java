/*
 * A floating window view that starts a file download as soon as it is built and shows the
 * download's progress in a bar. The constructor inflates the layout and uses the bar's size as the
 * window size. It then creates the local target file from the URL and starts the download with
 * this view as the progress listener. From then on, update receives the byte counts and the
 * caller's Subscriber receives the result. setParams makes the window let outside touches pass
 * through.
 */
package com.norvaza.speech.craft.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.utils.download.DownloadAPI;
import com.norvaza.speech.craft.utils.download.DownloadProgressListener;
import com.norvaza.speech.craft.widget.BaseLayout;
import com.norvaza.speech.craft.widget.WindowViewManager;

import java.io.File;

import rx.Subscriber;

public class DownLoadProgressView extends BaseLayout implements DownloadProgressListener {
    private View view;
    private ProgressBar progressBar;
    private DownloadAPI downloadAPI;
    private String url;

    public DownLoadProgressView(Context context, String url, Subscriber subscriber) {
        super(context);
        // A null or empty URL returns before inflating or downloading, so nothing is shown or
        // fetched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Strips one leading slash, e.g. "/files/a.pdf" becomes "files/a.pdf", before the path is
        // used as the download URL and for the local file name.
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        downloadAPI = new DownloadAPI("http://www.download-host.example/", this);
        view = LayoutInflater.from(context).cloneInContext(context).inflate(R.layout.float__download_progress, this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        viewWidth = progressBar.getLayoutParams().width;
        viewHeight = progressBar.getLayoutParams().height;
        gravity = Gravity.CENTER;
        File file = FileDownLoadUtils.createFile(context, FileDownLoadUtils.getLocalFileName(url, context));
        downloadAPI.downloadFile(url, file, subscriber);
    }

    private static DownLoadProgressView instance = null;

    /**
     * Always builds a new view and starts a new download, overwriting the stored instance instead
     * of reusing it.
     */
    public static DownLoadProgressView getInstance(Context context, String url, Subscriber subscriber) {
        instance = new DownLoadProgressView(context, url, subscriber);
        return instance;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        // Skips an unknown or zero length to avoid dividing by zero. Example: 512 of 2048 bytes
        // gives 51200 / 2048 = 25. Multiplying before dividing keeps the integer result exact.
        if (contentLength > 0) {
            progressBar.setProgress((int) (bytesRead * 100 / contentLength));
        }
    }

    @Override
    public void setParams(WindowManager.LayoutParams params) {
        super.setParams(params);
        // Assigns the flags instead of adding to them, so any flags set by the base setParams are
        // replaced.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不遮挡其触摸
        // 刷新下view 不然无效
        WindowViewManager.getWindowManager(getContext()).updateViewLayout(this, mParams);
    }
}
