/*
 * Presenter for renewing by serial number. recharge redeems a serial with the stored token, and
 * getServerUserInfo reloads the user from the server. Both calls cache the returned user in the
 * repository before telling the view, so the stored copy already matches what the view receives.
 * Requests share one CompositeSubscription that unsubscribe() clears, which cancels pending calls
 * and leaves the presenter usable afterwards.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.SerialReNewContact;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SerialReNewPresenter implements SerialReNewContact.Presenter {

    private UserRepository mUserRepository;

    @NonNull
    private SerialReNewContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public SerialReNewPresenter(SerialReNewContact.View view) {
        mView = view;
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void recharge(String serialnumber) {
        // The map is built by hand with just the token and the serial number, without
        // ConvertArgs.getHash, unlike getServerUserInfo below. Neither value is checked for null
        // here.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserRepository.getInstance().getTokenInfo());
        map.put("serialnumber", serialnumber);

        Observable<UserInfo> observable = mUserRepository.rechargeUser(map);
        Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Caching before onRechargeSuccess means the view can read the renewed user from
                // the repository straight away.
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

    @Override
    public void getServerUserInfo() {
        // An empty BaseRequest goes through ConvertArgs.getHash, so only what that conversion adds
        // is sent.
        Observable<UserInfo> observable = mUserRepository.getUserInfo(ConvertArgs.getHash(new BaseRequest()));
        Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                mUserRepository.saveUserInfo(userInfo);
                mView.onServerUserInfoSuccess(userInfo);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onServerUserInfoFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }
}
