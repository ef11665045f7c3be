/*
 * Returns the immediate scheduler for computation, I/O and UI alike, so work scheduled through
 * this provider runs synchronously on the calling thread instead of switching threads.
 */
package com.norvaza.net.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class ImmediateSchedulerProvider implements BaseSchedulerProvider {

    @Override @NonNull
    public Scheduler computation() {
        return Schedulers.immediate();
    }

    @Override @NonNull
    public Scheduler io() {
        return Schedulers.immediate();
    }

    @Override @NonNull
    public Scheduler ui() {
        return Schedulers.immediate();
    }
}
