/*
 * Pairs view and presenter for sharing a label with groups. The presenter fetches the user's own
 * groups, shares a label with a group, and removes a share. Each call has a success and a failure
 * callback on the view. Failures here take the code first and then the message, the reverse of the
 * other contracts.
 */
package com.norvaza.speech.craft.ui.home.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.request.ShareLabelToGroupRequest;
import com.norvaza.speech.craft.bean.request.UnShareLabelToGroupRequest;

import java.util.List;

public interface ShareLabelContact {
    interface View extends BaseView<Presenter> {

        void onGetOwnGroupFails(int code, String msg);

        void onGetOwnGroupsSuccess(List<GroupInfo> groups);

        void onShareLabelToGroupFails(int code, String msg);

        void onShareLabelToGroupSuccess();

        void onUnShareLabelSuccess();

        void onunShareLabelFails(int code, String msg);
    }

    interface Presenter extends BasePresenter {
        void shareLabelToGroup(ShareLabelToGroupRequest request);

        void getOwnGroups();

        void unShareLabel(UnShareLabelToGroupRequest request);
    }
}
