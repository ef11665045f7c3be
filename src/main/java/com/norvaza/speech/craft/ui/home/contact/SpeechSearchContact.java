/*
 * Contract for searching speeches by keyword. The presenter runs a SearchSpeechRequest, and the
 * view gets either the matching SpeechInfo list or a failure message with a nullable Integer code.
 */
package com.norvaza.speech.craft.ui.home.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.SearchSpeechRequest;

import java.util.List;

public interface SpeechSearchContact {
    interface View extends BaseView<Presenter> {

        void onSearchSpeechListFails(String msg, Integer msgCode);

        void onSearchSpeechListSuccess(List<SpeechInfo> speechInfos);
    }

    interface Presenter extends BasePresenter {
        void searchSpeechList(SearchSpeechRequest request);
    }
}
