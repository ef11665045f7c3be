/*
 * Runs keyword searches for speeches and passes the results or failures to the view. The newest
 * search's subscription is kept in a field, so each new search cancels the one before it. The
 * shared composite lets unsubscribe() stop everything at once.
 */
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

public class SpeechSearchPresenter implements SpeechSearchContact.Presenter {
    @NonNull
    private SpeechSearchContact.View mView;
    @NonNull
    private CompositeSubscription mSubscriptions;
    private SpeechRepository mSpeechRepository;
    /**
     * Holds the newest search subscription, and is null until the first search.
     */
    private Subscription mSearchSubscription;

    public SpeechSearchPresenter(SpeechSearchContact.View view) {
        mView = view;
        mSpeechRepository = SpeechRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // After this call the composite unsubscribes anything added to it at once, so later
        // searches deliver nothing.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void searchSpeechList(SearchSpeechRequest searchSpeechRequest) {
        // Each call cancels the search before it, so only the newest search's result reaches the
        // view. All of them stop when unsubscribe() is called.
        mSubscriptions.remove(mSearchSubscription);
        // The request is converted to a parameter map with ConvertArgs.getHash and passed to the
        // repository's search.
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

        // Kept so the next search can remove and cancel this one.
        mSearchSubscription = subscription;
        mSubscriptions.add(subscription);
    }
}
