/*
 * Pairs a presenter that adds chosen friends to a custom circle and loads the user's circle list
 * with a view that has one success and one failure callback per request. Each failure callback
 * carries a numeric code and a message.
 */
package com.norvaza.speech.craft.ui.wechat.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.request.AddFriendCircleRequest;

import java.util.List;

/**
 * 选择好友，添加至自定义圈子
 */
public interface AddFriendCircleContact {
    interface Presenter extends BasePresenter {

        /**
         * The images are passed as a separate list next to the request object.
         */
        void addFriendCircle(AddFriendCircleRequest addFriendCircleRequest,List<String> images);

        void getUserCircleList();
    }

    interface View extends BaseView<Presenter> {
        void onAddFriendCircleSuccess();

        void onAddFriendCircleFails(int code, String message);

        void onGetUserCircleListSuccess(List<CircleListInfo> circleListInfos);

        void onGetUserCircleListFails(int code, String message);
    }
}
