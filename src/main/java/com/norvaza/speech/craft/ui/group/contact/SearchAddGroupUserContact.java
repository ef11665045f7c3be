/*
 * Declares the contract for a screen that combines three operations: searching a user, inviting
 * users into groups, and loading the group list to choose from. Each presenter call has a matching
 * success and failure pair on the view, and every failure carries a message and a code.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.InviteAddGroupRequest;
import com.norvaza.speech.craft.bean.request.SearchUserRequest;

import java.util.List;

public interface SearchAddGroupUserContact {

    interface View extends BaseView<Presenter> {
        void onSearchUsersSuccess(UserInfo userInfo);

        void onSearchUsersFails(String message,Integer code);

        void onInviteUserSuccess();

        void onInviteUserFails(String message,Integer code);

        void onGetGroupListSuccess(List<GroupInfo> groupInfos);
        void onGetGroupListFails(String message, Integer code);
    }

    interface Presenter extends BasePresenter {
        void searchUsersInfo(SearchUserRequest searchUserRequest);

        void inviteUser(InviteAddGroupRequest inviteAddGroupRequest);

        void getGroupList(BaseRequest baseRequest);
    }
}
