package com.norvaza.speech.craft.ui.wechat.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.request.DeleteCircleRequest;
import com.norvaza.speech.craft.bean.request.GroupCircleRequest;
import com.norvaza.speech.craft.bean.request.PraiseRequest;

import java.util.List;

/**
 * 自定义的圈子
 */
public interface GroupCircleContact {
    interface Presenter extends BasePresenter {

        /**
         * Both user and group queries report through onGetGroupCircles*, with direct handed back so
         * the view can tell which load the page answers.
         */
        void getUserCircles(GroupCircleRequest groupCircleRequest, int direct);

        void getGroupCircles(GroupCircleRequest groupCircleRequest, int direct);

        void deleteCircle(DeleteCircleRequest deleteCircleRequest, CircleInfo data);

        void praise(PraiseRequest praiseRequest, CircleInfo circleInfo);
    }

    interface View extends BaseView<Presenter> {
        void onGetGroupCirclesSuccess(List<CircleInfo> circleInfos, int direct);

        void onGetGroupCirclesFails(int code, String message);

        /**
         * Receives the CircleInfo that was passed to deleteCircle. The request object is not passed
         * back.
         */
        void onDeleteCircleSuccess(CircleInfo circleInfo);

        void onDeleteCircleFail(int code, String message);

        void onPraiseSuccess(CircleInfo circleInfo);

        void onPraiseFails(int code, String message);

    }
}
