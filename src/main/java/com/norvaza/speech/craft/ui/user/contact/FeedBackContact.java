/*
 * Contract for sending feedback: feedBack submits a FeedBackRequest, and the view hears back
 * through a success or a failure callback.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.FeedBackRequest;

public interface FeedBackContact {

    interface View extends BaseView<Presenter> {
        void onFeedBackSuccess();

        void onFeedBackFails(String error,int code);
    }

    interface Presenter extends BasePresenter{
        void feedBack(FeedBackRequest request);
    }

}
