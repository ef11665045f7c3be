/*
 * Presenter for the renewal screen. It reads the cached user, fetches package (meal) information
 * for a MealRequest, and refreshes the user from the server. A fresh server user is written back
 * to the repository before the view hears of it, so later getUserInfo() calls return the updated
 * copy. All requests share one CompositeSubscription, and because unsubscribe() unsubscribes it
 * rather than clearing it, the presenter cannot run new requests after that call.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.MealRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.ReNewContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ReNewPresenter implements ReNewContact.Presenter {

    private UserRepository mUserRepository;

    @NonNull
    private ReNewContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public ReNewPresenter(ReNewContact.View view) {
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
    public UserInfo getUserInfo() {
        // This is a synchronous read of the locally stored user, with no network call. It returns
        // whatever the last saveUserInfo stored.
        UserInfo userInfo = mUserRepository.getUserInfo();
        return userInfo;
    }

    @Override
    public void getMealInfo(MealRequest payRequest) {

        // The package response is passed to the view unchanged and is not cached in the
        // repository.
        Observable<MealInfo> observable = mUserRepository.getPayBaseInfo(ConvertArgs.getHash(payRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<MealInfo>() {
            @Override
            public void onSuccess(MealInfo mealInfo) {
                mView.onGetMealInfoSuccess(mealInfo);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onGetMealInfoFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getServerUserInfo() {

        Observable<UserInfo> observable = mUserRepository.getUserInfo(ConvertArgs.getHash(new BaseRequest()));
        Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Saving first keeps the cached user, as returned by getUserInfo(), in step with
                // what the view is shown.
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
