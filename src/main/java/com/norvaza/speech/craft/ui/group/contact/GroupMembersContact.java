/*
 * Declares the contract for a group member screen with two independent operations, loading the
 * member list and removing members. Each operation has its own success and failure callback on the
 * view, so a failure in one does not arrive through the other's callbacks.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.GroupUsersRequest;
import com.norvaza.speech.craft.bean.request.RemoveGroupUserRequest;

import java.util.List;

public interface GroupMembersContact {
    interface View extends BaseView<Presenter> {
        void onGetGroupUsersSuccess(List<UserInfo> userInfos);
        void onGetGroupUsersFails(String message, Integer code);

        void onRemoveGroupUsersSuccess();
        void onRemoveGroupUsersFails(String message, Integer code);
    }

    interface Presenter extends BasePresenter {
        void getGroupUsers(GroupUsersRequest groupUsersRequest);
        void removeGroupUsers(RemoveGroupUserRequest removeGroupUserRequest);
    }
}
