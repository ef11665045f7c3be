/*
 * Pairs view and presenter for the add-speech screen. The presenter loads labels for a
 * LabelListRequest and saves a speech from an AddUpdateSpeechRequest plus a list of file names.
 * The view gets each outcome as a success callback, with the labels or the saved SpeechInfo, or as
 * a failure with a message and an int code.
 */
package com.norvaza.speech.craft.ui.home.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.AddUpdateSpeechRequest;
import com.norvaza.speech.craft.bean.request.LabelListRequest;

import java.util.List;

public interface AddSpeechContact {

    interface View extends BaseView<Presenter> {

        void onGetLabelListFails(String msg, int msgCode);

        void onGetLabelListSuccess(List<LabelInfo> labels);

        void onSaveUpdateSpeechFails(String msg, int msgCode);

        void onSaveUpdateSpeechSuccess(SpeechInfo speechInfo);

    }

    interface Presenter extends BasePresenter {
        void getLabelList(LabelListRequest request);

        void saveUpdateSpeechInfo(AddUpdateSpeechRequest request, List<String> filesName);


    }
}
