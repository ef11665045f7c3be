/*
 * Requests group message lists and sends actions on single messages through MessageRepository,
 * passing each request object as flattened by ConvertArgs.getHash, and reports every outcome to
 * the view through a success or failure callback. Each subscription goes into one
 * CompositeSubscription, so unsubscribe cancels all calls still in flight. After a successful
 * action, the same MessageInfo instance that was passed in is updated in place before the view
 * receives it.
 */
package com.norvaza.speech.craft.ui.message.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.request.HandlerMessageRequest;
import com.norvaza.speech.craft.bean.request.MessageListRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.data.repository.MessageRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.message.MessageStatus;
import com.norvaza.speech.craft.ui.message.contact.GroupMessageContact;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GroupMessagesPresenter implements GroupMessageContact.Presenter {

    @NonNull
    private GroupMessageContact.View mView;
    private GroupRepository mGroupRepository;

    private MessageRepository mMessageRepository;

    @NonNull
    private CompositeSubscription mSubscriptions;


    /**
     * The presenter hooks itself up through setPresenter, so the view has its presenter as soon as
     * this constructor returns; both repositories come from getInstance.
     */
    public GroupMessagesPresenter(GroupMessageContact.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        mMessageRepository=MessageRepository.getInstance();
        mGroupRepository=GroupRepository.getInstance();
        mView.setPresenter(this);
    }

    /**
     * An RxJava CompositeSubscription that has been unsubscribed also unsubscribes anything added
     * to it later straight away, so the presenter should not be reused after this call.
     */
    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void getGroupMessages(final MessageListRequest messageListRequest) {
        Observable<List<MessageInfo>> observable = mMessageRepository.getMessageList(ConvertArgs.getHash(messageListRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<List<MessageInfo>>() {

                    @Override
                    public void onSuccess(List<MessageInfo> messageInfos) {

                        // The original request goes back with the list so the view can match the
                        // result to the query that produced it.
                        mView.onGetGroupMessagesSuccess(messageInfos,messageListRequest);
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onGetGroupMessagesFails(message, code);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void handlerMessage(HandlerMessageRequest handlerMessageRequest, final MessageInfo messageInfo) {
        // The request is sent as a hash of its fields, and messageInfo is changed only after the
        // call succeeds, so a failure leaves it as it was.
        Observable<CommonResponse> observable = mMessageRepository.operateMessageRequest(ConvertArgs.getHash(handlerMessageRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        // The new status is set before the view is notified, so the callback sees
                        // the handled message.
                        messageInfo.operating_status=handlerMessageRequest.operating_status;
                        // The message is marked as handled whatever operating_status was sent.
                        messageInfo.message_status=MessageStatus.HasHandler.toInteger();
                        mView.onHandlerMessageSuccess(messageInfo);
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onHandlerMessageFails(message, code);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
