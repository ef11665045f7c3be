/*
 * Connects the add-member screen to GroupRepository for two requests: searching for a user and
 * inviting a user into a group. Each request object is turned into arguments by
 * ConvertArgs.getHash and passed to the repository. The resulting Observable is subscribed with a
 * BaseObserver whose success and failure callbacks forward straight to the view. Every
 * subscription is kept in one CompositeSubscription, so a single unsubscribe() call cancels all
 * requests still in flight.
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
import com.norvaza.speech.craft.ui.group.contact.AddGroupMemberContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddGroupMemberPresenter implements AddGroupMemberContact.Presenter {

    @NonNull
    private AddGroupMemberContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;

    public AddGroupMemberPresenter(AddGroupMemberContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        // Registering with the view last means every field is already set if the view calls back
        // into the presenter at once.
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // The composite stays unsubscribed after this, and RxJava unsubscribes anything added to
        // it later right away, so this presenter cannot be reused.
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
