/*
 * Contract for fetching order info from an OrderRequest; on success the view receives that info as
 * a plain String, on failure a message and boxed code.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.OrderRequest;

public interface TPPayContact {

    interface View extends BaseView<Presenter> {
        void onGetOrderInfoSuccess(String orderInfo);

        void onGetOrderInfoFails(String error,Integer code);
    }

    interface Presenter extends BasePresenter{
        void getOrderInfo(OrderRequest request);
    }

}
