/*
 * Creates a group in two chained requests. It first fetches the user's group list and counts the
 * groups the user owns, then sends the create request only if a cap from the stored authority
 * allows it. Both steps turn their request into arguments with ConvertArgs.getHash, get an
 * Observable from the repository, and report through onAddGroupSuccess or onAddGroupFails. Both
 * subscriptions share one CompositeSubscription, so unsubscribe() cancels whichever step is
 * pending.
 */
package com.norvaza.speech.craft.ui.group.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.AddGroupRequest;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.group.contact.AddGroupContact;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddGroupPresenter implements AddGroupContact.Presenter {

    @NonNull
    private AddGroupContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private GroupRepository mGroupRepository;
    private UserRepository mUserRepository;

    public AddGroupPresenter(AddGroupContact.View mView) {
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        this.mGroupRepository = GroupRepository.getInstance();
        this.mUserRepository = UserRepository.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void addGroup(final AddGroupRequest addGroupRequest) {
        // The authority is read once, before the list request starts, and is captured by the
        // callback below.
        final LoginResponse.Authority authority = mUserRepository.getAuthority();
        Observable<List<GroupInfo>> groupListObservable =
                mGroupRepository.groupList(ConvertArgs.getHash(new BaseRequest()));

        Subscription subscription = groupListObservable.subscribe(new BaseObserver<List<GroupInfo>>() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                // A null list skips the cap check entirely and goes straight to creation.
                if(groupInfos != null){
                    int count = 0;
                    for(int i=0;i<groupInfos.size();i++){
                        GroupInfo groupInfo = groupInfos.get(i);
                        // Only entries with own equal to 1 count against the cap.
                        if(groupInfo.own == 1){
                            count++;
                        }
                    }

                    // The cap applies only when the request has an empty id; a request that
                    // carries an id passes whatever the count is. Example: with a limit of 3 and
                    // three owned groups, an empty id fails with code -1, while two owned groups
                    // go on to createGroup.
                    if(count >= authority.getKEWCJQZSL() && TextUtils.isEmpty(addGroupRequest.id)){
                        mView.onAddGroupFails("用户只能创建"+authority.getKEWCJQZSL()+"个群组！", -1);
                        return;
                    }
                }

                createGroup(addGroupRequest);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onAddGroupFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }

    /**
     * 创建群组接口
     */
    private void createGroup(AddGroupRequest addGroupRequest){
        // This runs only after the list check passes, and it reports through the same view
        // callbacks as a failed list fetch, so the view cannot tell which step failed.
        Observable<GroupInfo> observable =
                mGroupRepository.groupCreateOrEdit(ConvertArgs.getHash(addGroupRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo groupInfo) {
                mView.onAddGroupSuccess(groupInfo);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onAddGroupFails(message, code);
            }
        });

        mSubscriptions.add(subscription);
    }
}
