/*
 * Adapts an RxJava Observer into two callbacks: each emitted item goes to onSuccess, and any error
 * is turned into a message and a code by ApiException and passed to onFails. Completion does
 * nothing.
 */
package com.norvaza.common.contact;

import com.norvaza.net.http.ApiException;

import rx.Observer;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        String messge = ApiException.getHttpExceptionMessage(e);
        int code = ApiException.getExceptionCode(e);
        onFails(messge, code);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public abstract void onFails(String message, int code);
}
