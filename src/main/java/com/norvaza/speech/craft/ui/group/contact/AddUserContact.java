/*
 * Declares a search-and-invite contract that has the same members as AddGroupMemberContact: the
 * presenter searches a user or sends an invite, and the view receives success or message-and-code
 * failure for each.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.InviteAddGroupRequest;
import com.norvaza.speech.craft.bean.request.SearchUserRequest;

public interface AddUserContact {

    interface View extends BaseView<Presenter> {
        void onSearchUsersSuccess(UserInfo userInfo);

        void onSearchUsersFails(String message,Integer code);

        void onInviteUserSuccess();

        void onInviteUserFails(String message,Integer code);

    }

    interface Presenter extends BasePresenter {
        void searchUsersInfo(SearchUserRequest searchUserRequest);

        void inviteUser(InviteAddGroupRequest inviteAddGroupRequest);

    }
}
