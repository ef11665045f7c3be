/*
 * Contract for recharging by order id: recharge answers with a success callback or a failure
 * carrying a message and boxed code.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;

public interface RechargeContact {

    interface View extends BaseView<Presenter> {
        void onRechargeSuccess();

        void onRechargeFails(String error,Integer code);
    }

    interface Presenter extends BasePresenter{
        void recharge(String orderId);
    }

}
