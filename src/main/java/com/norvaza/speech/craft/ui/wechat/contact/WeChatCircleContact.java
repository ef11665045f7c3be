/*
 * Minimal contract for loading the user's circles: the presenter exposes one request, and the view
 * receives either the list or a failure code with a message.
 */
package com.norvaza.speech.craft.ui.wechat.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.CircleListInfo;

import java.util.List;

public interface WeChatCircleContact {
    interface Presenter extends BasePresenter {
        void getUserCircleList();
    }

    interface View extends BaseView<Presenter> {
        void onGetUserCircleListSuccess(List<CircleListInfo> circleListInfos);

        void onGetUserCircleListFails(int code, String message);
    }
}
