/*
 * Pairs a network Observable of HttpResult envelopes with an Observer and subscribes them through
 * one shared pipeline. HttpResultFunc maps each envelope to its payload, the request is subscribed
 * on the io scheduler, and results are observed on the ui scheduler, so the observer's callbacks
 * run there. Callers build an instance with getRequsetInstance, then call one start variant, which
 * returns the Subscription for later cancellation.
 */
package com.norvaza.common.contact;

import com.norvaza.net.bean.HttpResult;
import com.norvaza.net.http.HttpResultFunc;
import com.norvaza.net.schedulers.SchedulerProvider;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action0;

/**
 * 说明：统一订阅
 */
public class BaseSubscription<T> {
    private BaseSubscription(Observer<T> observer, Observable<HttpResult<T>> resultObservable) {
        this.observer = observer;
        this.resultObservable = resultObservable;
    }

    private Observer<T> observer;
    private Observable<HttpResult<T>> resultObservable;

    /**
     * The argument order here is Observable first, Observer second, which is the reverse of the
     * constructor; the return type is the raw BaseSubscription.
     */
    public static <T> BaseSubscription getRequsetInstance(Observable<HttpResult<T>> unobserver, Observer<T> observer) {
        BaseSubscription baseHttpServer = new BaseSubscription<T>(observer, unobserver);
        return baseHttpServer;

    }

    public Subscription start() {
        Subscription subscription = resultObservable
                .map(new HttpResultFunc<T>())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(observer);
        return subscription;

    }

    /**
     * 描述：订阅前后的操作
     */
    public Subscription start(final PreNetWork preNetWork) {
        // Same pipeline as start(), plus hooks. doOnSubscribe sits after subscribeOn, so preWork
        // runs on the thread that calls start, at subscription time. doOnTerminate sits after
        // observeOn, so onTerminate runs on the ui scheduler just before the observer gets
        // onCompleted or onError.
        Subscription subscription = resultObservable.map(new HttpResultFunc<T>())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        preNetWork.preWork();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        preNetWork.onTerminate();
                    }
                })
                .subscribe(observer);
        return subscription;

    }

    /**
     * 网络请求前后的操作
     */
    public interface PreNetWork {
        void preWork();

        void onTerminate();
    }
}
