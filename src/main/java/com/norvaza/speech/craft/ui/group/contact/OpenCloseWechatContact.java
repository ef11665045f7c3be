/*
 * Declares the contract behind openCloseWechat: the presenter sends an OpenCloseWechatRequest, and
 * the view is told success with no data or failure with a message and code.
 */
package com.norvaza.speech.craft.ui.group.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.OpenCloseWechatRequest;

public interface OpenCloseWechatContact {
    interface View extends BaseView<Presenter> {
        void onOpenCloseWechatSuccess();

        void onOpenCloseWechatFails(String message, Integer code);
    }

    interface Presenter extends BasePresenter {
        void openCloseWechat(OpenCloseWechatRequest openCloseWechatRequest);
    }
}
