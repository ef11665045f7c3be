/*
 * Defines the view/presenter contract for group messages. The presenter loads a list filtered by a
 * MessageListRequest and submits a HandlerMessageRequest, and each outcome comes back through the
 * matching success or failure callback on the view.
 */
package com.norvaza.speech.craft.ui.message.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.request.HandlerMessageRequest;
import com.norvaza.speech.craft.bean.request.MessageListRequest;

import java.util.List;

public class GroupMessageContact {
    public interface View extends BaseView<Presenter> {
        /**
         * The request is passed back with the result, so a view that sends several list requests
         * at once can tell which one a reply answers, e.g. by its status.
         */
        void onGetGroupMessagesSuccess(List<MessageInfo> messageInfos, MessageListRequest messageListRequest);

        void onGetGroupMessagesFails(String messge, Integer code);

        /**
         * Receives a MessageInfo so the view can update that item; the batch screen clears its
         * isChecked flag here.
         */
        void onHandlerMessageSuccess(MessageInfo messageInfo);

        void onHandlerMessageFails(String messge, Integer code);
    }

    public interface Presenter extends BasePresenter {
        void getGroupMessages(MessageListRequest messageListRequest);

        void handlerMessage(HandlerMessageRequest handlerMessageRequest, MessageInfo messageInfo);
    }
}
