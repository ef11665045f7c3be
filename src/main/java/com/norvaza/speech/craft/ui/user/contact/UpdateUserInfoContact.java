/*
 * Contract for editing a profile: updateUserInfo sends an EditUserInfoRequest, and on success the
 * view receives the resulting UserInfo.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.EditUserInfoRequest;

public interface UpdateUserInfoContact {

    interface View extends BaseView<Presenter> {
        void onUpdateUserInfoSuccess(UserInfo userInfo);

        void onUpdateUserInfoFails(String error,int code);
    }

    interface Presenter extends BasePresenter{
        void updateUserInfo(EditUserInfoRequest request);
    }

}
