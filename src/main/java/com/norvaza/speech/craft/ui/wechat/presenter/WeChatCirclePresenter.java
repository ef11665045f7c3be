/*
 * Fetches the current user's circle list for a view implementing WeChatCircleContact.View and
 * passes the list or the failure to it. The constructor takes the shared CircleRepository, creates
 * the subscription container and registers itself with the view. getUserCircleList sends a
 * BaseRequest converted by ConvertArgs.getHash. Its subscription stays in mSubscriptions until
 * unsubscribe() cancels it.
 */
package com.norvaza.speech.craft.ui.wechat.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.data.repository.CircleRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.wechat.contact.WeChatCircleContact;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class WeChatCirclePresenter implements WeChatCircleContact.Presenter {
    @NonNull
    private WeChatCircleContact.View mView;

    private CircleRepository mCircleRepository;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public WeChatCirclePresenter(WeChatCircleContact.View view) {
        mView = view;
        mCircleRepository = CircleRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void getUserCircleList() {
        // Only what a new BaseRequest fills in by itself is sent as the query.
        Observable<List<CircleListInfo>> observable = mCircleRepository.showUserCircles(ConvertArgs.getHash(new BaseRequest()));

        Subscription subscription = observable.subscribe(new BaseObserver<List<CircleListInfo>>() {
            @Override
            public void onSuccess(List<CircleListInfo> t) {
                mView.onGetUserCircleListSuccess(t);
            }

            @Override
            public void onFails(String msg, int code) {
                // The failure callback receives the code first and the message second.
                mView.onGetUserCircleListFails(code, msg);
            }
        });
        mSubscriptions.add(subscription);
    }
}
