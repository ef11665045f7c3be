/*
 * Asks the user repository for the server's version information, sending an empty argument map
 * through ConvertArgs.getHash, and forwards the response or the error message and status code to
 * the view. The constructor registers itself with the view through setPresenter, and each
 * request's subscription goes into one CompositeSubscription that unsubscribe cancels.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.response.UpdateResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.SettingContact;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SettingPresenter implements SettingContact.Presenter {
    @NonNull
    private SettingContact.View mView;
    private UserRepository mUserRepository;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public SettingPresenter(SettingContact.View view) {
        mView = view;
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        // setPresenter runs last, after every field is assigned, so the view can call
        // getServerVersion as soon as it receives the presenter.
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // Once a CompositeSubscription is unsubscribed, any subscription added to it later is
        // unsubscribed at once, so getServerVersion calls after this deliver nothing to the view.
        mSubscriptions.unsubscribe();
    }


    @Override
    public void getServerVersion() {
        Observable<UpdateResponse> observable = mUserRepository.updateVersion(ConvertArgs.getHash(new HashMap<>()));
        Subscription subscription = observable.subscribe(new BaseObserver<UpdateResponse>() {
            @Override
            public void onSuccess(UpdateResponse updateResponse) {
                mView.onUpdateVersionSuccess(updateResponse);
            }

            @Override
            public void onFails(String errorMsg, int statusCode) {
                mView.onUpdateFails(errorMsg,statusCode);
            }
        });
        mSubscriptions.add(subscription);
    }
}
