/*
 * Loads labels and speeches for the home screens. The first constructor binds a View and the
 * second a MainView, and each leaves the other field null. getSpeechCraftInfo reports to the
 * MainView, and the remaining methods report to the View. A full sync fetches labels with their
 * speeches, clears the repository's stored labels and speeches, and saves the new ones.
 * getLabelList then reads the labels back through the repository. The newest speech-list request
 * is tracked so that a later one replaces it.
 */
package com.norvaza.speech.craft.ui.home.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.request.SearchSpeechRequest;
import com.norvaza.speech.craft.bean.request.SpeechListRequest;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.home.contact.SpeechContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SpeechPresenter implements SpeechContact.Presenter {
    @NonNull
    private SpeechContact.View mView;
    /**
     * Set only by the MainView constructor; the View constructor leaves it null, and the MainView
     * constructor leaves mView null.
     */
    private SpeechContact.MainView mMainView;
    @NonNull
    private CompositeSubscription mSubscriptions;
    private SpeechRepository mSpeechRepository;
    /**
     * Holds the most recent getSpeechList subscription so the next call can remove it, and is null
     * before the first call.
     */
    private Subscription mSpeechListSubscription;

    public SpeechPresenter(SpeechContact.View view) {
        mView = view;
        mSpeechRepository = SpeechRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    public SpeechPresenter(SpeechContact.MainView mainView) {
        this.mMainView = mainView;
        mSpeechRepository = SpeechRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mMainView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void getLabelList(final LabelListRequest labelListRequest) {
        // The remote fetch always uses a new BaseRequest; the caller's request is used only for
        // the local read afterwards.
        Observable<LabelSpeechResponse> observable = mSpeechRepository.speechCraftInfo(ConvertArgs.getHash(new BaseRequest()));
        Subscription subscription = observable
                .subscribe(new BaseObserver<LabelSpeechResponse>() {
                    @Override
                    public void onSuccess(LabelSpeechResponse labelSpeechResponse) {
                        if (labelSpeechResponse != null) {
                            // Stored labels and speeches are cleared before the new ones are
                            // saved, so nothing missing from this response remains stored.
                            mSpeechRepository.removeAllLabelInfo();
                            mSpeechRepository.removeAllSpeechInfo();
                            mSpeechRepository.saveLabeInfos(labelSpeechResponse.speechcraftList);
                            List<SpeechInfo> speechInfos = new ArrayList<>();
                            if (labelSpeechResponse.speechcraftList != null) {
                                int count = labelSpeechResponse.speechcraftList.size();
                                for (int i = 0; i < count; i++) {
                                    LabelInfo info = labelSpeechResponse.speechcraftList.get(i);
                                    if (info.list != null) {
                                        // Each label's list is reversed in place before being
                                        // flattened. Example: label A [a1, a2] and label B [b1]
                                        // give [a2, a1, b1], with labels kept in response order.
                                        // The same list objects were already handed to
                                        // saveLabeInfos.
                                        Collections.reverse(info.list);
                                        speechInfos.addAll(info.list);
                                    }
                                }
                            }

                            mSpeechRepository.saveSpeechInfos(speechInfos);
                            // The labels are read back only after both saves, so the view gets
                            // what was just stored. A null response sends nothing to the view.
                            getLocalLabelList(labelListRequest);
                        }
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onGetLabelListFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Skips the network and goes straight to the repository's label lookup. getLabelList also uses
     * it after a sync.
     */
    public void getLocalLabelList(LabelListRequest labelListRequest) {
        Observable<LabelResponse> observable = mSpeechRepository.getListLabelInfo(ConvertArgs.getHash(labelListRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<LabelResponse>() {
                    @Override
                    public void onSuccess(LabelResponse labelResponse) {
                        mView.onGetLabelListSuccess(labelResponse.rows);
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onGetLabelListFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getSpeechList(SpeechListRequest speechListRequest) {
        // A request still pending is cancelled, so an older label's list cannot fill the page
        // shown now.
        mSubscriptions.remove(mSpeechListSubscription);
        Observable<SpeechResponse> observable = mSpeechRepository.getListSpeechInfo(ConvertArgs.getHash(speechListRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<SpeechResponse>() {
                    @Override
                    public void onSuccess(SpeechResponse speechResponse) {
                        mView.onGetSpeechListSuccess(speechResponse.rows);
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onGetSpeechListFails(message, code);
                    }
                });

        // Stored so the next getSpeechList can remove it while it is still pending.
        mSpeechListSubscription = subscription;
        mSubscriptions.add(subscription);
    }

    @Override
    public void searchByKeySpeechList(SearchSpeechRequest speechSearchRequest) {
        // Search results go to the same success callback as getSpeechList but are not tracked. A
        // search and a list request can therefore both reach the view, in either order.
        Observable<List<SpeechInfo>> observable = mSpeechRepository.searchSpeechInfo(ConvertArgs.getHash(speechSearchRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<List<SpeechInfo>>() {
                    @Override
                    public void onSuccess(List<SpeechInfo> speechInfos) {
                        mView.onGetSpeechListSuccess(speechInfos);
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onGetSpeechListFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getSpeechCraftInfo(BaseRequest baseRequest) {
        // Runs the same clear-and-save sync as getLabelList. Instead of reading back locally, it
        // hands the whole response to the MainView.
        Observable<LabelSpeechResponse> observable = mSpeechRepository.speechCraftInfo(ConvertArgs.getHash(baseRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<LabelSpeechResponse>() {
                    @Override
                    public void onSuccess(LabelSpeechResponse labelSpeechResponse) {
                        if (labelSpeechResponse != null) {
                            mSpeechRepository.removeAllLabelInfo();
                            mSpeechRepository.removeAllSpeechInfo();
                            mSpeechRepository.saveLabeInfos(labelSpeechResponse.speechcraftList);
                            List<SpeechInfo> speechInfos = new ArrayList<>();
                            if (labelSpeechResponse.speechcraftList != null) {
                                int count = labelSpeechResponse.speechcraftList.size();
                                for (int i = 0; i < count; i++) {
                                    LabelInfo info = labelSpeechResponse.speechcraftList.get(i);
                                    if (info.list != null) {
                                        Collections.reverse(info.list);
                                        speechInfos.addAll(info.list);
                                    }
                                }
                            }

                            mSpeechRepository.saveSpeechInfos(speechInfos);
                            // The response passed on already has each label's list reversed by the
                            // loop above.
                            mMainView.onSpeechCraftSuccess(labelSpeechResponse);
                        }
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mMainView.onSpeechCraftFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }
}
