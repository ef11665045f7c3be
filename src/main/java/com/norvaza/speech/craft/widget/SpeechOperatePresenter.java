/*
 * Runs delete and reorder requests for a speech through the SpeechRepository singleton and reports
 * each result to the view. Each request object is turned into the repository's argument with
 * ConvertArgs.getHash and subscribed with a BaseObserver. Every subscription is kept in one
 * CompositeSubscription, so unsubscribe() cancels all pending calls together.
 */
package com.norvaza.speech.craft.widget;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.DeleteSpeechRequest;
import com.norvaza.speech.craft.bean.request.SortSpeechRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.http.ConvertArgs;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SpeechOperatePresenter implements SpeechOperateContact.Presenter {

    @NonNull
    private SpeechOperateContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private SpeechRepository mSpeechRepository;


    /**
     * Registers itself on the view during construction, so the view holds this presenter as soon
     * as the constructor returns.
     */
    public SpeechOperatePresenter(SpeechOperateContact.View mView) {
        this.mView = mView;
        mSpeechRepository = SpeechRepository.getInstance();
        this.mSubscriptions = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added later as
        // soon as it is added, which affects requests started after this call.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void deleteSpeech(DeleteSpeechRequest deleteSpeechRequest){
        Observable<CommonResponse> observable = mSpeechRepository.deleteSpeechInfo(ConvertArgs.getHash(deleteSpeechRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                mView.onDeleteSpeechSuccess();
            }

            @Override
            public void onFails(String messge, int code) {
                // The int code is boxed to Integer for the view's failure callback.
                mView.onDeleteSpeechFails(messge, code);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void sortSpeech(SortSpeechRequest sortSpeechRequest){
        Observable<CommonResponse> observable = mSpeechRepository.sortSpeechInfo(ConvertArgs.getHash(sortSpeechRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                mView.onSortSpeechSuccess();
            }

            @Override
            public void onFails(String messge, int code) {
                mView.onSortSpeechFails(messge, code);
            }
        });
        mSubscriptions.add(subscription);
    }
}
