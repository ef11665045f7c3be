/*
 * Contract for loading speech data at launch from a BaseRequest, answered with a
 * LabelSpeechResponse on success or a message and int code on failure.
 */
package com.norvaza.speech.craft.ui.user.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;

public interface LaunchContact {

    /**
     * LaunchContact.Presenter resolves to the same nested interface as a bare Presenter.
     */
    interface View extends BaseView<LaunchContact.Presenter> {
        void onSpeechCraftSuccess(LabelSpeechResponse labelSpeechResponse);

        void onSpeechCraftFails(String error,int code);
    }

    interface Presenter extends BasePresenter {
        void getSpeechCraftInfo(BaseRequest request);
    }

}
