/*
 * Fetches the group list for the group screen. The BaseRequest is converted with
 * ConvertArgs.getHash, and GroupRepository.groupList supplies an Observable. A BaseObserver then
 * passes either the list or the failure message and code to the view. The subscription lives in a
 * CompositeSubscription, which unsubscribe() cancels.
 */
package com.norvaza.speech.craft.ui.group.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.group.contact.GroupContact;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GroupPresenter implements GroupContact.Presenter {

    @NonNull
    private GroupContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;

    public GroupPresenter(GroupContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        // Every field is set before the view receives this presenter, so an immediate call from
        // the view is handled.
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void getGroupList(BaseRequest baseRequest) {
        Observable<List<GroupInfo>> observable
                = mGroupRepository.groupList(ConvertArgs.getHash(baseRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<List<GroupInfo>>() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                // Unlike the ownership count done before creating a group, this list is forwarded
                // untouched.
                mView.onGetGroupListSuccess(groupInfos);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onGetGroupListFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }
}
