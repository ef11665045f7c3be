/*
 * Supplies the RxJava schedulers the app uses, one per kind of work, through a singleton created
 * on first use.
 */
package com.norvaza.net.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * io、computation 用 RxJava 的线程池，ui 为主线程
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static SchedulerProvider INSTANCE;

    private SchedulerProvider() {
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls still
     * share a single instance.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SchedulerProvider();
        }
        return INSTANCE;
    }

    @Override @NonNull
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override @NonNull
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override @NonNull
    public Scheduler ui() {
        // Work observed on this scheduler runs on the Android main thread, where views may be
        // touched.
        return AndroidSchedulers.mainThread();
    }
}
