/*
 * Updates a group's share labels through GroupRepository. Once the update succeeds, it asks
 * SpeechRepository to reload the label list. The update subscription is kept in a
 * CompositeSubscription so that unsubscribe() can cancel it. The label reload is a plain
 * repository call that is neither subscribed nor tracked here.
 */
package com.norvaza.speech.craft.ui.group.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.GroupLabelsUpdateRequest;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.group.contact.GroupDetailsContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GroupDetailsPresenter implements GroupDetailsContact.Presenter {

    @NonNull
    private GroupDetailsContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;
    private SpeechRepository mSpeechRepository;

    public GroupDetailsPresenter(GroupDetailsContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        this.mSpeechRepository = SpeechRepository.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void updateGroupLabel(GroupLabelsUpdateRequest groupLabelsUpdateRequest) {
        Observable<CommonResponse> observable = mGroupRepository.editGroupShareLabels(ConvertArgs.getHash(groupLabelsUpdateRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // The view hears of success before the reload starts, so nothing in the reload can
                // delay or change that callback.
                mView.onUpdateGroupLabelSuccess();
                LabelListRequest labelListRequest = new LabelListRequest();
                // Every reload started from here carries mNeedRemoteData set to 1, and it only
                // ever runs after a successful update.
                labelListRequest.mNeedRemoteData = 1;
                getLabelList(labelListRequest);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onUpdateGroupLabelFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }

    /**
     * 缓存标签列表接口
     */
    public void getLabelList(LabelListRequest labelListRequest){
        // Nothing from this call reaches the view, and unsubscribe() cannot cancel it because
        // nothing is added to mSubscriptions.
        mSpeechRepository.getListLabelInfo(ConvertArgs.getHash(labelListRequest));
    }
}
