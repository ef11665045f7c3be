/*
 * Contract for a screen that loads meal info from a MealRequest, recharges by order id and fetches
 * the server's user info. Each presenter request has its own success and failure callback on the
 * view.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.MealRequest;

public interface AuthorityContact {

    interface View extends BaseView<Presenter> {
        void onGetMealInfoSuccess(MealInfo mealInfo);

        /**
         * The code is a boxed Integer, so unlike an int it can be null.
         */
        void onGetMealInfoFails(String error,Integer code);

        void onRechargeSuccess();

        void onRechargeFails(String error,Integer code);

        void onServerUserInfoSuccess(UserInfo userInfo);

        void onServerUserInfoFails(String error,Integer code);
    }

    interface Presenter extends BasePresenter{
        void getMealInfo(MealRequest request);

        void recharge(String orderId);

        void getServerUserInfo();
    }

}
