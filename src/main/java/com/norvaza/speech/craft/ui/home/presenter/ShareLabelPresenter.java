/*
 * Lists the groups the user owns, and shares a label with a group or withdraws it, through
 * GroupRepository. Each request is converted to a parameter map with ConvertArgs.getHash and
 * subscribed. Its result is mapped to a matching view callback, and failures are passed on with
 * the code before the message. All subscriptions share one composite, so unsubscribe() stops every
 * pending request.
 */
package com.norvaza.speech.craft.ui.home.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.ShareLabelToGroupRequest;
import com.norvaza.speech.craft.bean.request.UnShareLabelToGroupRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.GroupRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.home.contact.ShareLabelContact;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ShareLabelPresenter implements ShareLabelContact.Presenter {
    @NonNull
    private ShareLabelContact.View mView;
    @NonNull
    private CompositeSubscription mSubscriptions;
    private GroupRepository mGroupRepository;

    public ShareLabelPresenter(ShareLabelContact.View view) {
        mView = view;
        mGroupRepository = GroupRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // Once unsubscribed, the composite also cancels anything added later, so this presenter
        // cannot be reused.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void getOwnGroups() {
        // All groups are requested with a plain BaseRequest, and ownership is filtered on the
        // client.
        Observable<List<GroupInfo>> observable = mGroupRepository.groupList(ConvertArgs.getHash(new BaseRequest()));
        Subscription subscription = observable
                .subscribe(new BaseObserver<List<GroupInfo>>() {
                    @Override
                    public void onSuccess(List<GroupInfo> groupInfos) {
                        // Only groups with own equal to 1 are kept, in their original order.
                        // Example: own values [1, 0, 1] pass two groups. A null list sends no
                        // callback to the view at all.
                        List<GroupInfo> temp = new ArrayList<>();
                        if (groupInfos != null) {
                            for (int i = 0; i < groupInfos.size(); i++) {
                                GroupInfo info = groupInfos.get(i);
                                if (info.own == 1) {
                                    temp.add(info);
                                }
                            }
                            mView.onGetOwnGroupsSuccess(temp);
                        }
                    }

                    @Override
                    public void onFails(String message, int code) {
                        // The view's failure callbacks take the code first, so the two arguments
                        // are swapped here.
                        mView.onGetOwnGroupFails(code, message);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void shareLabelToGroup(ShareLabelToGroupRequest shareLabelToGroupRequest) {
        Observable<CommonResponse> observable = mGroupRepository.shareLabelToGroup(ConvertArgs.getHash(shareLabelToGroupRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        // The CommonResponse content is ignored; success alone is reported.
                        mView.onShareLabelToGroupSuccess();
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onShareLabelToGroupFails(code, message);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void unShareLabel(UnShareLabelToGroupRequest unShareLabelToGroupRequest) {
        // Withdrawing a share goes through the repository's unShareUser with the unshare request's
        // map.
        Observable<CommonResponse> observable = mGroupRepository.unShareUser(ConvertArgs.getHash(unShareLabelToGroupRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        mView.onUnShareLabelSuccess();
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onunShareLabelFails(code, message);
                    }
                });

        mSubscriptions.add(subscription);
    }
}
