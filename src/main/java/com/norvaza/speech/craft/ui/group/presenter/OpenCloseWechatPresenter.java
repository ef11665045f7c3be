/*
 * Sends one toggle request to GroupRepository.openOrCloseCircle and reports the outcome to the
 * view. The subscription is kept in a CompositeSubscription, which unsubscribe() cancels. Which
 * way the toggle goes is carried inside the OpenCloseWechatRequest; the presenter passes it
 * through ConvertArgs.getHash without reading it.
 */
package com.norvaza.speech.craft.ui.group.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.OpenCloseWechatRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.group.contact.OpenCloseWechatContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OpenCloseWechatPresenter implements OpenCloseWechatContact.Presenter {

    @NonNull
    private OpenCloseWechatContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;

    public OpenCloseWechatPresenter(OpenCloseWechatContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        // The view gets the presenter only after every field is assigned, so it can call it at
        // once.
        this.mView.setPresenter(this);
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
            public void onSuccess(CommonResponse commonResponse) {
                // The response body is not read, so the view gets only a success signal and no new
                // state.
                mView.onOpenCloseWechatSuccess();
            }

            @Override
            public void onFails(String message, int code) {
                mView.onOpenCloseWechatFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }
}
