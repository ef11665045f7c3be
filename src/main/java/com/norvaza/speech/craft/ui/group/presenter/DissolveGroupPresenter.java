/*
 * Sends a dissolve-group request for the view. The request is converted with ConvertArgs.getHash
 * and handed to GroupRepository.dissolveGroup. A BaseObserver reports success, or the failure
 * message and code, back to the view. The subscription is kept in a CompositeSubscription so that
 * unsubscribe() can cancel it.
 */
package com.norvaza.speech.craft.ui.group.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.DissolveGroupRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.group.contact.DissolveGroupContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DissolveGroupPresenter implements DissolveGroupContact.Presenter {

    @NonNull
    private DissolveGroupContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;

    public DissolveGroupPresenter(DissolveGroupContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        // Fields are assigned before the view gets this presenter, so the view may call it
        // straight away.
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void dissolveGroup(DissolveGroupRequest dissolveGroupRequest) {
        Observable<CommonResponse> observable = mGroupRepository.dissolveGroup(ConvertArgs.getHash(dissolveGroupRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // The response body is not read; any successful result leads to the same view
                // call.
                mView.onDissolveGroupSuccess();
            }

            @Override
            public void onFails(String message, int code) {
                mView.onDissolveGroupFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }
}
