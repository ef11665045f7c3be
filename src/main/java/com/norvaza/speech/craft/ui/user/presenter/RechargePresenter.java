/*
 * Presenter for the recharge screen. It redeems a serial number for the current user and, when the
 * server answers with the updated user, caches that user and tells the view. Unlike most requests
 * in these presenters, the parameters are built by hand rather than via ConvertArgs.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.user.contact.RechargeContact;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RechargePresenter implements RechargeContact.Presenter {

    private UserRepository mUserRepository;

    @NonNull
    private RechargeContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public RechargePresenter(RechargeContact.View view) {
        mView = view;
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // clear() cancels a pending recharge but leaves the composite reusable for later calls.
        mSubscriptions.clear();
    }


    @Override
    public void recharge(String serialnumber) {
        // The map holds just the stored token and the serial number. A missing token or a null
        // serial number is put in as a null value, with no check here.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserRepository.getInstance().getTokenInfo());
        map.put("serialnumber", serialnumber);

        Observable<UserInfo> observable = mUserRepository.rechargeUser(map);
        Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The returned user is cached before onRechargeSuccess, so the view can read the
                // updated user from the repository when it is notified.
                mUserRepository.saveUserInfo(userInfo);
                mView.onRechargeSuccess();
            }

            @Override
            public void onFails(String message, int code) {
                mView.onRechargeFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }
}
