/*
 * Contract for the circle sorting screen: the presenter closes circles and saves a new circle
 * order, and the view has a success and a failure callback for each.
 */
package com.norvaza.speech.craft.ui.wechat.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.OpenCloseWechatRequest;
import com.norvaza.speech.craft.bean.request.SortCircleRequest;

public interface CircleSortContact {
    interface Presenter extends BasePresenter {
        void openCloseWechat(OpenCloseWechatRequest openCloseWechatRequest);

        void saveCircleList(SortCircleRequest sortCircleRequest);
    }

    interface View extends BaseView<Presenter> {
        void onOpenCloseWechatSuccess();

        /**
         * Unlike the other contracts here, the message comes before the code, and the code is a
         * boxed Integer.
         */
        void onOpenCloseWechatFails(String msg,Integer code);

        void onSaveCircleListSuccess();

        void onSaveCircleListFails(String msg,int code);

    }
}
