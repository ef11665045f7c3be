/*
 * Contract for registration in two calls: request a verification code, then send a
 * RegisterRequest. Each call has its own success and failure callback.
 */
package com.norvaza.speech.craft.ui.user.contact;

import android.content.Context;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.RegisterRequest;

public interface RegisterContact {

    interface View extends BaseView<Presenter> {
        void onGetVerfityCodeSuccess();

        void onGetVerfityCodeFails(String error,int code);

        void onRegisterSuccess();

        void onRegisterFails(String error,int code);
    }

    interface Presenter extends BasePresenter{
        /**
         * Needs an Android Context besides the phone and method; its result comes through the
         * verification-code callbacks.
         */
        void getVerfityCode(String phone, String method,Context context);

        void userRegister(RegisterRequest request);
    }

}
