/*
 * Presenter for the personal-page screen. It asks the message repository for the unread message
 * count and passes the result or the failure to the view. Its single kind of request is held in a
 * CompositeSubscription that unsubscribe() cancels.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.data.repository.MessageRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.MineContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MinePresenter implements MineContact.Presenter {

    private MessageRepository mMessageRepository;

    @NonNull
    private MineContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public MinePresenter(MineContact.View view) {
        mView = view;
        mMessageRepository = MessageRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // After this call the composite cancels any subscription added to it, so markAsRead cannot
        // deliver results once the presenter is unsubscribed.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void markAsRead() {
        // Sends the unread-count query with an empty BaseRequest and hands the returned Integer
        // straight to onMarkAsReadSuccess. No local message state is changed here.
        Observable<Integer> observable = mMessageRepository.queryUnReadCount(ConvertArgs.getHash(new BaseRequest()));
        Subscription subscription = observable.subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                mView.onMarkAsReadSuccess(count);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onMarkAsReadFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }
}
