/*
 * Declares the contract for creating a group: the presenter's addGroup takes an AddGroupRequest,
 * and the view is given either the created GroupInfo or a failure message with a code.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.AddGroupRequest;

public interface AddGroupContact {
    interface View extends BaseView<Presenter> {
        void onAddGroupSuccess(GroupInfo groupInfo);
        void onAddGroupFails(String message, Integer code);
    }

    interface Presenter extends BasePresenter {
        void addGroup(AddGroupRequest addGroupRequest);
    }
}
