/*
 * Groups three views around one presenter for speech lists. View receives labels and speech lists,
 * and MainView receives the combined label-and-speech response. SpeechFloatView adds keyword
 * search results on top of View. All three take the same Presenter type, which has one request
 * method for each kind of result.
 */
package com.norvaza.speech.craft.ui.home.contact;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.request.SearchSpeechRequest;
import com.norvaza.speech.craft.bean.request.SpeechListRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;

import java.util.List;

public interface SpeechContact {

    interface View extends BaseView<Presenter> {

        void onGetLabelListFails(String msg, int msgCode);

        void onGetLabelListSuccess(List<LabelInfo> infos);

        void onGetSpeechListFails(String msg, int msgCode);

        void onGetSpeechListSuccess(List<SpeechInfo> info);
    }

    /**
     * 首页视图
     */
    interface MainView extends BaseView<Presenter> {

        void onSpeechCraftFails(String msg, int msgCode);

        void onSpeechCraftSuccess(LabelSpeechResponse response);
    }

    /**
     * Because it extends View, an implementation must also handle the label-list and speech-list
     * callbacks.
     */
    interface SpeechFloatView extends View {

        void onSearchSpeechListFails(String msg, int msgCode);

        void onSearchSpeechListSuccess(List<SpeechInfo> info);
    }

    interface Presenter extends BasePresenter {
        /**
         * Its result arrives through MainView, while the other three requests report to View or
         * SpeechFloatView.
         */
        void getSpeechCraftInfo(BaseRequest request);

        void getLabelList(LabelListRequest request);

        void getSpeechList(SpeechListRequest request);

        void searchByKeySpeechList(SearchSpeechRequest request);


    }
}
