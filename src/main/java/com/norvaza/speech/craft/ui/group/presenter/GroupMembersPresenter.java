/*
 * Loads a group's member list and removes members for the members screen. Both operations convert
 * their request with ConvertArgs.getHash, call GroupRepository (groupUsers or removeUser), and
 * pass the BaseObserver result to the matching view callbacks. The two requests are independent: a
 * removal does not reload the list here, so the view must call getGroupUsers again to see fresh
 * data. All subscriptions share one CompositeSubscription, and unsubscribe() cancels them
 * together.
 */
package com.norvaza.speech.craft.ui.group.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.GroupUsersRequest;
import com.norvaza.speech.craft.bean.request.RemoveGroupUserRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.group.contact.GroupMembersContact;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GroupMembersPresenter implements GroupMembersContact.Presenter {

    @NonNull
    private GroupMembersContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;

    public GroupMembersPresenter(GroupMembersContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        // The view is linked only after every field is assigned, so it can use the presenter as
        // soon as it receives it.
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void getGroupUsers(GroupUsersRequest groupUsersRequest) {
        Observable<List<UserInfo>> observable = mGroupRepository.groupUsers(ConvertArgs.getHash(groupUsersRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                // The list is passed on exactly as received, with no filtering and no null check.
                mView.onGetGroupUsersSuccess(userInfos);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onGetGroupUsersFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void removeGroupUsers(RemoveGroupUserRequest removeGroupUserRequest) {
        Observable<CommonResponse> observable = mGroupRepository.removeUser(ConvertArgs.getHash(removeGroupUserRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // Only a success signal is sent; the CommonResponse is dropped.
                mView.onRemoveGroupUsersSuccess();
            }

            @Override
            public void onFails(String message, int code) {
                mView.onRemoveGroupUsersFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }
}
