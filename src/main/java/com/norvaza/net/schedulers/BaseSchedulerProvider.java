/*
 * Abstracts which RxJava schedulers run computation, I/O and UI work, so that implementations can
 * be swapped.
 */
package com.norvaza.net.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

public interface BaseSchedulerProvider {

  @NonNull
  Scheduler computation();

  @NonNull
  Scheduler io();

  @NonNull
  Scheduler ui();
}
