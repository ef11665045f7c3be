package com.norvaza.speech.craft.ui.home.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.SearchSpeechRequest;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.home.contact.SpeechSearchContact;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the search screen. Each search is a single request whose result or failure goes
 * straight to the view.
 */
public class SpeechSearchPresenter implements SpeechSearchContact.Presenter {
    @NonNull
    private SpeechSearchContact.View mView;
    @NonNull
    private CompositeSubscription mSubscriptions;
    private SpeechRepository mSpeechRepository;

    public SpeechSearchPresenter(SpeechSearchContact.View view) {
        mView = view;
        mSpeechRepository = SpeechRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void searchSpeechList(SearchSpeechRequest searchSpeechRequest) {
        // Every call adds a new subscription without cancelling earlier ones, so each result
        // reaches the view whenever its own request completes. All of them stop only when
        // unsubscribe() is called.
        Observable<List<SpeechInfo>> observable = mSpeechRepository.searchSpeechInfo(ConvertArgs.getHash(searchSpeechRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<List<SpeechInfo>>() {
                    @Override
                    public void onSuccess(List<SpeechInfo> speechInfos) {
                        mView.onSearchSpeechListSuccess(speechInfos);
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onSearchSpeechListFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }
}
