/*
 * Declares the contract for dissolving a group: the presenter takes a DissolveGroupRequest, and
 * the view is told success with no data or failure with a message and code.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.DissolveGroupRequest;

public interface DissolveGroupContact {
    interface View extends BaseView<Presenter> {
        void onDissolveGroupSuccess();

        void onDissolveGroupFails(String message, Integer code);
    }

    interface Presenter extends BasePresenter {
        void dissolveGroup(DissolveGroupRequest dissolveGroupRequest);
    }
}
