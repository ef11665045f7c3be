/*
 * Contract for changing a password: modifyPwd sends a ModifyPwdRequest, and the failure callback
 * carries a boxed Integer code that may be null.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.ModifyPwdRequest;

public interface ModifyPwdContact {

    interface View extends BaseView<Presenter> {
        void onModifyPwdSuccess();

        void onModifyPwdFails(String error,Integer code);
    }

    interface Presenter extends BasePresenter{
        void modifyPwd(ModifyPwdRequest request);
    }

}
