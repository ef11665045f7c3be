/*
 * Contract for password recovery in two calls: request a verification code, then send a
 * ForgetPwdRequest. Each call has its own success and failure callback.
 */
package com.norvaza.speech.craft.ui.user.contact;

import android.content.Context;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.ForgetPwdRequest;

public interface ForgetPwdContact {

    interface View extends BaseView<Presenter> {
        void onGetVerfityCodeSuccess();

        void onGetVerfityCodeFails(String error,int code);

        void onFindPwdSuccess();

        void onFindPwdFails(String error,int code);
    }

    interface Presenter extends BasePresenter{
        /**
         * The only call here that takes an Android Context; its outcome arrives through the
         * verification-code callbacks.
         */
        void getVerfityCode(String phone, String method, Context context);

        void findPwd(ForgetPwdRequest request);
    }

}
