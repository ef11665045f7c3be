/*
 * Contract for a renewal screen that loads meal info and fetches the server's user info, each
 * answered by its own success or failure callback.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.MealRequest;

public interface ReNewContact {

    interface View extends BaseView<Presenter> {
        void onGetMealInfoSuccess(MealInfo mealInfo);

        void onGetMealInfoFails(String error, Integer code);

        void onServerUserInfoSuccess(UserInfo userInfo);

        void onServerUserInfoFails(String error, Integer code);
    }

    interface Presenter extends BasePresenter {
        void getMealInfo(MealRequest request);

        void getServerUserInfo();

        /**
         * Unlike the other presenter calls, this one returns its value directly instead of
         * answering through a view callback.
         */
        UserInfo getUserInfo();
    }

}
