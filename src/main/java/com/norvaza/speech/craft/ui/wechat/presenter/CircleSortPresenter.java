/*
 * Sends two kinds of update from the circle sort screen: opening or closing a circle through
 * GroupRepository, and saving a new circle order through CircleRepository. Both repositories are
 * shared instances fetched in the constructor, which then hands this presenter to the view. Each
 * call converts its request bean with ConvertArgs.getHash and subscribes to the resulting
 * Observable. Success or failure is reported to the view, and the subscription is kept in
 * mSubscriptions so unsubscribe() can cancel requests still in flight.
 */
package com.norvaza.speech.craft.ui.wechat.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.OpenCloseWechatRequest;
import com.norvaza.speech.craft.bean.request.SortCircleRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.CircleRepository;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.wechat.contact.CircleSortContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CircleSortPresenter implements CircleSortContact.Presenter {
    @NonNull
    private CircleSortContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;

    private CircleRepository mCircleRepository;

    public CircleSortPresenter(CircleSortContact.View mView) {
        this.mView = mView;
        mSubscriptions = new CompositeSubscription();
        mGroupRepository = GroupRepository.getInstance();
        mCircleRepository = CircleRepository.getInstance();
        // The view gets the presenter last, after both repositories and the composite are set.
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void openCloseWechat(OpenCloseWechatRequest openCloseWechatRequest) {
        Observable<CommonResponse> observable = mGroupRepository.openOrCloseCircle(ConvertArgs.getHash(openCloseWechatRequest));

        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse t) {
                mView.onOpenCloseWechatSuccess();
            }

            @Override
            public void onFails(String msg, int code) {
                // Failures here reach the view with the message first and the code second, the
                // same order as onFails. In AddFriendCirclePresenter the order is reversed.
                mView.onOpenCloseWechatFails(msg, code);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void saveCircleList(SortCircleRequest sortCircleRequest) {
        // The whole new order goes out in one request. The view learns only success or failure,
        // not an updated list.
        Observable<CommonResponse> observable = mCircleRepository.batchSortCircle(ConvertArgs.getHash(sortCircleRequest));

        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse t) {
                mView.onSaveCircleListSuccess();
            }

            @Override
            public void onFails(String msg, int code) {
                mView.onSaveCircleListFails(msg, code);
            }
        });
        mSubscriptions.add(subscription);
    }
}
