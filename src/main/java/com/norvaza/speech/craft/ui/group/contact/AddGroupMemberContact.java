/*
 * Declares the contract for adding one member to a group: the presenter searches for a user and
 * sends an invite, and the view has one success and one failure callback for each of those two
 * calls.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.InviteAddGroupRequest;
import com.norvaza.speech.craft.bean.request.SearchUserRequest;

public interface AddGroupMemberContact {

    interface View extends BaseView<Presenter> {
        /**
         * A search result arrives as a single UserInfo, not a list, so a view shows at most one
         * match per search.
         */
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
