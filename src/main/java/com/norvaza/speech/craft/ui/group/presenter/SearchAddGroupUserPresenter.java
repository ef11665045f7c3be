/*
 * Drives a screen that searches for a user, invites a user into a group, and also loads the group
 * list. The three requests are independent: none calls another, and the presenter keeps no state
 * between them, so the view decides their order. Each request is converted with
 * ConvertArgs.getHash, sent to GroupRepository, and answered through a BaseObserver that forwards
 * to the matching view callback. All subscriptions go into one CompositeSubscription, and
 * unsubscribe() cancels them together.
 */
package com.norvaza.speech.craft.ui.group.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.InviteAddGroupRequest;
import com.norvaza.speech.craft.bean.request.SearchUserRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.group.contact.SearchAddGroupUserContact;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SearchAddGroupUserPresenter implements SearchAddGroupUserContact.Presenter {

    @NonNull
    private SearchAddGroupUserContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;

    public SearchAddGroupUserPresenter(SearchAddGroupUserContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        // Fields are assigned before the view receives this presenter, so the view may start a
        // request right away.
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // This cancels every request in flight. Because the composite then stays unsubscribed, any
        // later search, invite or list request is cancelled as soon as it is added.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void searchUsersInfo(SearchUserRequest searchUserRequest) {
        Observable<UserInfo> observable = mGroupRepository.searchUser(ConvertArgs.getHash(searchUserRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Each search yields one UserInfo, which is forwarded without checks.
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
                // Invite failures have their own view callback, separate from search and list
                // failures, so the view can tell which request failed.
                mView.onInviteUserFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getGroupList(BaseRequest baseRequest) {
        // This is the same groupList call the group screen uses, and no ownership count is applied
        // to the result.
        Observable<List<GroupInfo>> observable
                = mGroupRepository.groupList(ConvertArgs.getHash(baseRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<List<GroupInfo>>() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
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
