/*
 * Publishes a new circle post and loads the user's circle list for a screen that implements
 * AddFriendCircleContact.View. The constructor takes the shared CircleRepository instance and
 * hands this presenter to the view. Each request method turns its arguments into a HashMap with
 * ConvertArgs.getHash and subscribes to the Observable the repository returns. The outcome goes to
 * a matching view callback. Both subscriptions are collected so that unsubscribe() cancels
 * whatever is still pending.
 */
package com.norvaza.speech.craft.ui.wechat.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.request.AddFriendCircleRequest;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.CircleRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.wechat.contact.AddFriendCircleContact;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddFriendCirclePresenter implements AddFriendCircleContact.Presenter {

    @NonNull
    private AddFriendCircleContact.View mView;

    private CircleRepository mCircleRepository;

    /**
     * Holds the subscription of each request made here. In RxJava 1 a subscription added after
     * this composite is unsubscribed is cancelled at once, so a request made after unsubscribe()
     * never reports back.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public AddFriendCirclePresenter(AddFriendCircleContact.View view) {
        mView = view;
        mCircleRepository = CircleRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        // setPresenter runs only after the repository and the composite exist, so a request the
        // view starts from inside that call finds both ready.
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void addFriendCircle(AddFriendCircleRequest addFriendCircleRequest, List<String> images) {
        HashMap friendCircleInfo = ConvertArgs.getHash(addFriendCircleRequest);
        // The image list is put after conversion, so it replaces any "file" value already in the
        // converted map. The map is a raw type, so nothing checks the type of the list.
        friendCircleInfo.put("file",images);
        Observable<CommonResponse> observable = mCircleRepository.createCircleContent(friendCircleInfo);

        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse t) {
                mView.onAddFriendCircleSuccess();
            }

            @Override
            public void onFails(String msg, int code) {
                // The view callback takes the code before the message, the reverse of the order
                // onFails receives them.
                mView.onAddFriendCircleFails(code, msg);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getUserCircleList() {
        // The query is built from a new BaseRequest, so only what BaseRequest fills in by itself
        // is sent.
        Observable<List<CircleListInfo>> observable = mCircleRepository.showUserCircles(ConvertArgs.getHash(new BaseRequest()));

        Subscription subscription = observable.subscribe(new BaseObserver<List<CircleListInfo>>() {
            @Override
            public void onSuccess(List<CircleListInfo> t) {
                mView.onGetUserCircleListSuccess(t);
            }

            @Override
            public void onFails(String msg, int code) {
                mView.onGetUserCircleListFails(code, msg);
            }
        });
        mSubscriptions.add(subscription);
    }
}
