/*
 * Contract for a settings screen whose presenter checks the server version; the view receives an
 * UpdateResponse or a message and int code.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.response.UpdateResponse;

public interface SettingContact {

    interface View extends BaseView<Presenter> {
        void onUpdateVersionSuccess(UpdateResponse updateResponse);

        void onUpdateFails(String error,int code);
    }

    interface Presenter extends BasePresenter{
        void getServerVersion();
    }

}
