/*
 * Declares the contract for updating a group's labels: the presenter sends a
 * GroupLabelsUpdateRequest, and the view is told success with no data or failure with a message
 * and code.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.GroupLabelsUpdateRequest;

public interface GroupDetailsContact {
    interface View extends BaseView<Presenter> {
        void onUpdateGroupLabelSuccess();

        void onUpdateGroupLabelFails(String message, Integer code);
    }

    interface Presenter extends BasePresenter {
        void updateGroupLabel(GroupLabelsUpdateRequest groupLabelsUpdateRequest);
    }
}
