/*
 * Presenter for the message screen that, as shown, only wires itself to the view and obtains the
 * user repository. Every contract method, including unsubscribe, has an empty body, so it sends no
 * request and makes no view callback.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.user.contact.MessageContact;

import rx.subscriptions.CompositeSubscription;

public class MessagePresenter implements MessageContact.Presenter {

    private UserRepository mUserRepository;

    @NonNull
    private MessageContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public MessagePresenter(MessageContact.View view) {
        mView = view;
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getMessageList() {

    }

    @Override
    public void operateRequest() {

    }

    @Override
    public void markAsRead() {

    }

    @Override
    public void getUnReadCount() {

    }
}
