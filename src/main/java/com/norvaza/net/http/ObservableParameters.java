/*
 * Turns an Observable of HttpResult envelopes into an Observable of their payloads by mapping
 * through HttpResultFunc; the upstream runs on the io scheduler and results are delivered on the
 * ui scheduler.
 */
package com.norvaza.net.http;

import com.norvaza.net.bean.HttpResult;
import com.norvaza.net.schedulers.SchedulerProvider;

import rx.Observable;

public class ObservableParameters {
    public static <T> Observable<T> init(Observable<HttpResult<T>> httpResultObservable) {
        return httpResultObservable
                .map(new HttpResultFunc<T>())
                .subscribeOn(SchedulerProvider.getInstance().io())        //被观察者工作线程
                .observeOn(SchedulerProvider.getInstance().ui());          //观察者工作线程
    }
}
