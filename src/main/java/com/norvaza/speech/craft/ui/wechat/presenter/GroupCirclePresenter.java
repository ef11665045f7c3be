/*
 * Loads pages of circle posts and applies like and delete actions for a view implementing
 * GroupCircleContact.View. Group posts come from groupCircles and the user's own posts come from
 * mySelfCircles. Both loads report through the same onGetGroupCirclesSuccess and
 * onGetGroupCirclesFails callbacks, so the view receives both lists the same way. Like and delete
 * carry the CircleInfo the user acted on and hand that same object back on success, so the view
 * can update or remove the matching row. Each subscription is kept in mSubscriptions and cancelled
 * together by unsubscribe().
 */
package com.norvaza.speech.craft.ui.wechat.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.request.DeleteCircleRequest;
import com.norvaza.speech.craft.bean.request.GroupCircleRequest;
import com.norvaza.speech.craft.bean.request.PraiseRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.CircleRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.wechat.contact.GroupCircleContact;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GroupCirclePresenter implements GroupCircleContact.Presenter {
    @NonNull
    private GroupCircleContact.View mView;

    private CircleRepository mCircleRepository;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public GroupCirclePresenter(GroupCircleContact.View view) {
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
    public void getGroupCircles(GroupCircleRequest friendCircleRequest, final int direct) {
        Observable<List<CircleInfo>> observable = mCircleRepository.groupCircles(ConvertArgs.getHash(friendCircleRequest));

        Subscription subscription = observable.subscribe(new BaseObserver<List<CircleInfo>>() {
            @Override
            public void onSuccess(List<CircleInfo> t) {
                mView.onGetGroupCirclesSuccess(t, direct);
            }

            @Override
            public void onFails(String msg, int code) {
                mView.onGetGroupCirclesFails(code, msg);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getUserCircles(GroupCircleRequest friendCircleRequest, final int direct) {
        // Same flow as getGroupCircles with mySelfCircles in place of groupCircles. From the
        // callbacks alone, a failure here looks the same as a group-list failure.
        Observable<List<CircleInfo>> observable = mCircleRepository.mySelfCircles(ConvertArgs.getHash(friendCircleRequest));

        Subscription subscription = observable.subscribe(new BaseObserver<List<CircleInfo>>() {
            @Override
            public void onSuccess(List<CircleInfo> t) {
                mView.onGetGroupCirclesSuccess(t, direct);
            }

            @Override
            public void onFails(String msg, int code) {
                mView.onGetGroupCirclesFails(code, msg);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void praise(PraiseRequest praiseRequest, final CircleInfo circleInfo) {
        Observable<CommonResponse> observable = mCircleRepository.circlePraise(ConvertArgs.getHash(praiseRequest));

        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse t) {
                // The like flag flips on the caller's own object only after the server accepts, so
                // a failed request leaves it untouched. For example, isLike false becomes true on
                // success, and a second successful praise turns it back to false.
                circleInfo.isLike = !circleInfo.isLike;
                mView.onPraiseSuccess(circleInfo);
            }

            @Override
            public void onFails(String msg, int code) {
                mView.onPraiseFails(code, msg);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void deleteCircle(DeleteCircleRequest deleteCircleRequest, final CircleInfo circleInfo) {
        Observable<CommonResponse> observable = mCircleRepository.deleteCircleContent(ConvertArgs.getHash(deleteCircleRequest));

        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse t) {
                // circleInfo is not changed here. It is returned so the view knows which post to
                // drop.
                mView.onDeleteCircleSuccess(circleInfo);
            }

            @Override
            public void onFails(String msg, int code) {
                mView.onDeleteCircleFail(code, msg);
            }
        });
        mSubscriptions.add(subscription);
    }
}
