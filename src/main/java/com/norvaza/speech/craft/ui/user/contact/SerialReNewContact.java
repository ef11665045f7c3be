/*
 * Contract for recharging by order id and fetching the server's user info, each answered by its
 * own success and failure callback with boxed Integer codes.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.UserInfo;

public interface SerialReNewContact {

    interface View extends BaseView<Presenter> {
        void onRechargeSuccess();

        void onRechargeFails(String error,Integer code);

        void onServerUserInfoSuccess(UserInfo userInfo);

        void onServerUserInfoFails(String error,Integer code);
    }

    interface Presenter extends BasePresenter{
        void recharge(String orderId);

        void getServerUserInfo();
    }

}
