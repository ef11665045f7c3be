/*
 * Sends an order request to the repository's pre-pay call and hands the returned string back to
 * the view, or passes the error message and status code on failure. The presenter binds itself to
 * the view in its constructor and keeps every request's subscription in one CompositeSubscription,
 * which unsubscribe cancels.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.OrderRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.TPPayContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TPPayPresenter implements TPPayContact.Presenter {
    @NonNull
    private TPPayContact.View mView;
    @NonNull
    private CompositeSubscription mSubscriptions;
    private UserRepository mUserRepository;

    public TPPayPresenter(@NonNull TPPayContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        mUserRepository = UserRepository.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        this.mSubscriptions.unsubscribe();
    }

    @Override
    public void getOrderInfo(OrderRequest payRequest) {
        // The request object is turned into the argument map by ConvertArgs.getHash before it
        // reaches the repository.
        Observable<String> observable = mUserRepository.prePayOrder(ConvertArgs.getHash(payRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String sgin) {
                mView.onGetOrderInfoSuccess(sgin);
            }

            @Override
            public void onFails(String errorMsg, int statusCode) {
                mView.onGetOrderInfoFails(errorMsg,statusCode);
            }
        });
        // Tracking the subscription here lets unsubscribe stop a pending callback from reaching
        // the view.
        mSubscriptions.add(subscription);
    }
}
