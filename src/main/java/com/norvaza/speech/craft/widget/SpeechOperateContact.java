/*
 * Pairs the presenter and view used to delete and reorder a speech: the presenter takes one
 * request object per action, and the view gets a success callback or a failure with message and
 * code for each.
 */
package com.norvaza.speech.craft.widget;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.common.contact.BaseView;
import com.norvaza.speech.craft.bean.request.DeleteSpeechRequest;
import com.norvaza.speech.craft.bean.request.SortSpeechRequest;

public interface SpeechOperateContact {

    interface Presenter extends BasePresenter {

        void deleteSpeech(DeleteSpeechRequest deleteSpeechRequest);

        void sortSpeech(SortSpeechRequest sortSpeechRequest);
    }

    interface View extends BaseView<Presenter> {

        void onDeleteSpeechSuccess();

        void onDeleteSpeechFails(String messge, Integer code);

        void onSortSpeechSuccess();

        void onSortSpeechFails(String messge, Integer code);
    }
}
