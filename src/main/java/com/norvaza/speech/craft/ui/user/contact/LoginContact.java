/*
 * Contract for a login screen whose presenter logs the user in, loads speech data and checks the
 * server version. Plain View receives only the login outcome; callbacks for the other two requests
 * exist only on LoginView.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.LoginRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;

public interface LoginContact {

    interface View extends BaseView<Presenter> {
        void onLoginSuccess(UserInfo userInfo);

        void onLoginFails(String error, int code);
    }

    interface Presenter extends BasePresenter {
        void userLogin(LoginRequest request);

        void getSpeechCraftInfo(BaseRequest request);

        void getServerVersion();
    }

    /**
     * Widens View with speech-data and version-update callbacks that match getSpeechCraftInfo and
     * getServerVersion; the two overrides repeat View's signatures unchanged.
     */
    interface LoginView extends View {
        @Override
        void onLoginSuccess(UserInfo userInfo);

        @Override
        void onLoginFails(String error, int code);

        void onSpeechCraftSuccess(LabelSpeechResponse labelSpeechResponse);

        void onSpeechCraftFails(String error, int code);

        void onUpdateVersionSuccess(UpdateResponse updateResponse);

        void onUpdateFails(String error, int code);
    }

}
