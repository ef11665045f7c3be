/*
 * Contract for a message screen with four argument-free presenter requests (list, unread count, an
 * operate request, mark as read). Each has its own success and failure pair on the view.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.response.UpdateResponse;

public interface MessageContact {

    interface View extends BaseView<Presenter> {
        /**
         * The message list arrives typed as UpdateResponse, the same type used by the
         * version-update callbacks elsewhere.
         */
        void onGetMessageListSuccess(UpdateResponse updateResponse);

        void onGetMessageListFails(String error,int code);

        void onGetUnReadCountSuccess(int countSuccess);

        void onGetUnReadCountFails(String error,int code);

        void onOperateRequestSuccess();

        void onOperateRequestFails(String error,int code);

        void onMarkAsReadSuccess();

        void onMarkAsReadFails(String error,int code);
    }

    interface Presenter extends BasePresenter {
        void getMessageList();

        void getUnReadCount();

        void operateRequest();

        void markAsRead();
    }

}
