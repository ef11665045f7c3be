/*
 * Downloads a URL's body into a file on an I/O thread through Retrofit and RxJava and, when a
 * listener is given, reports progress on the main thread. The constructor builds one OkHttp client
 * whose network interceptor swaps each response body for a DownloadResponseBody. As writeFile
 * pulls bytes from that body, its forwarding source adds them up and posts each total to the
 * listener. downloadFile then delivers the finished file, or an error, to the subscriber on the
 * main thread.
 */
package com.norvaza.speech.craft.utils.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载文件到本地，进度通过 DownloadProgressListener 在主线程回调
 */
public class DownloadAPI {
    private static final int DEFAULT_TIMEOUT = 15;
    private Retrofit retrofit;

    /**
     * @param baseUrl  以 "/" 结尾的服务器地址
     * @param listener 进度监听，可为 null
     */
    public DownloadAPI(String baseUrl, DownloadProgressListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        if (listener != null) {
            // With the interceptor added, every download made through this instance is wrapped for
            // progress.
            builder.addNetworkInterceptor(new DownloadProgressInterceptor(listener));
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 把 url 的内容写入 file，完成后在主线程回调 subscriber 的 onCompleted，失败回调 onError 并删除残留文件
     */
    @SuppressWarnings("unchecked")
    public void downloadFile(String url, final File file, Subscriber subscriber) {
        // download(url) supplies the body as a ResponseBody observable; no request is made until
        // subscribe is called.
        retrofit.create(DownloadService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody responseBody) {
                        try {
                            writeFile(responseBody.byteStream(), file);
                        } catch (IOException e) {
                            // The partial file is removed so a later existence check does not find
                            // a truncated download. The IOException is rethrown unchecked so
                            // RxJava routes it to onError.
                            file.delete();
                            throw new RuntimeException(e);
                        }
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void writeFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Closing the byte stream also closes the response body and releases the connection.
            in.close();
            out.close();
        }
    }

    /**
     * 把响应体包成可报告读取进度的 ResponseBody
     */
    private static class DownloadProgressInterceptor implements Interceptor {
        private DownloadProgressListener listener;

        DownloadProgressInterceptor(DownloadProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // Only the body is replaced; status and headers stay, so Retrofit still sees the
            // original response.
            return originalResponse.newBuilder()
                    .body(new DownloadResponseBody(originalResponse.body(), listener))
                    .build();
        }
    }

    private static class DownloadResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final DownloadProgressListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private BufferedSource bufferedSource;

        DownloadResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                // Built once and reused, so every read goes through the same counting wrapper and
                // totalBytesRead keeps growing across calls.
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // 读完时返回 -1
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // The totals are copied into finals because the posted Runnable runs later on
                    // the main thread, after more bytes may already have been read.
                    final long read = totalBytesRead;
                    final boolean done = bytesRead == -1;
                    // One post is made per read call, including a last one with done true.
                    // contentLength may be -1 when the server sends no length, and listeners
                    // receive it as is.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.update(read, responseBody.contentLength(), done);
                        }
                    });
                    return bytesRead;
                }
            };
        }
    }
}
