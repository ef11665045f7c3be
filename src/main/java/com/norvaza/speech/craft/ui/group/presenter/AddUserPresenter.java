/*
 * Drives the add-user screen with two independent requests: searching for a user and inviting a
 * user into a group. Each request goes through ConvertArgs.getHash into GroupRepository
 * (searchUser or inviteToJoinGroup). A BaseObserver then hands the result, or the failure message
 * and code, to the matching view callback. Every subscription is added to one
 * CompositeSubscription so that unsubscribe() cancels them together.
 */
package com.norvaza.speech.craft.ui.group.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.InviteAddGroupRequest;
import com.norvaza.speech.craft.bean.request.SearchUserRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.group.contact.AddUserContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddUserPresenter implements AddUserContact.Presenter {

    @NonNull
    private AddUserContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;

    public AddUserPresenter(AddUserContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        // The view is linked last, after all fields are set, so any immediate call from the view
        // finds a ready presenter.
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // Once the composite is unsubscribed, RxJava cancels any subscription added to it
        // afterwards at once, so later searches or invites are dropped.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void searchUsersInfo(SearchUserRequest searchUserRequest) {
        Observable<UserInfo> observable = mGroupRepository.searchUser(ConvertArgs.getHash(searchUserRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                mView.onSearchUsersSuccess(userInfo);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onSearchUsersFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void inviteUser(InviteAddGroupRequest inviteAddGroupRequest) {
        Observable<CommonResponse> observable = mGroupRepository.inviteToJoinGroup(ConvertArgs.getHash(inviteAddGroupRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                mView.onInviteUserSuccess();
            }

            @Override
            public void onFails(String message, int code) {
                mView.onInviteUserFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }
}
