/*
 * Sends edited profile fields to the repository, stores the returned user info locally and then
 * reports it to the view, or passes the error message and status code on failure. As in the other
 * presenters, the constructor binds itself to the view and all request subscriptions share one
 * CompositeSubscription cleared by unsubscribe.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.EditUserInfoRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.UpdateUserInfoContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UpdateUserInfoPresenter implements UpdateUserInfoContact.Presenter {
    @NonNull
    private UpdateUserInfoContact.View mView;
    private UserRepository mUserRepository;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public UpdateUserInfoPresenter(UpdateUserInfoContact.View view) {
        mView = view;
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void updateUserInfo(EditUserInfoRequest editUserInfoRequest) {
        Observable<UserInfo> observable = mUserRepository.editUser(ConvertArgs.getHash(editUserInfoRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The saved copy is written before the view is told, so a view that reads the user
                // from the repository in its success callback already sees the new values.
                mUserRepository.saveUserInfo(userInfo);
                mView.onUpdateUserInfoSuccess(userInfo);
            }

            @Override
            public void onFails(String errorMsg, int statusCode) {
                mView.onUpdateUserInfoFails(errorMsg,statusCode);
            }
        });
        mSubscriptions.add(subscription);
    }
}
