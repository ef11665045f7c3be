/*
 * Runs label delete and reorder requests against SpeechRepository for LabelOperatePopWindow and
 * returns each outcome to the view. Each request object becomes the repository argument through
 * ConvertArgs.getHash. The resulting Observable is subscribed with a BaseObserver whose onSuccess
 * and onFails call the matching view callback. The Subscription is kept in mSubscriptions so that
 * unsubscribe can cancel every request still in flight.
 */
package com.norvaza.speech.craft.widget;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.DeleteLabelRequest;
import com.norvaza.speech.craft.bean.request.SortLabelRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.http.ConvertArgs;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LabelOperatePresenter
        implements LabelOperateContact.Presenter {

    @NonNull
    private LabelOperateContact.View mView;

    // M
    private SpeechRepository mSpeechRepository;

    @NonNull
    private CompositeSubscription mSubscriptions;

    /**
     * LabelOperatePopWindow presenter
     *
     * @param view 视图
     */
    public LabelOperatePresenter(LabelOperateContact.View view) {

        mView = view;
        mSpeechRepository = SpeechRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        // Registering with the view here means whoever constructs the presenter does not have to
        // wire the view to it.
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // After a CompositeSubscription is unsubscribed, any subscription added to it is
        // unsubscribed at once, so requests started after this call are cancelled immediately.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void deleteLabel(DeleteLabelRequest deleteLabelRequest) {
        Observable<CommonResponse> observable;
        observable = mSpeechRepository.deleteLabelInfo(ConvertArgs.getHash(deleteLabelRequest));
        Subscription subscription = observable.subscribe(
                new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        mView.onDeleteLabelSuccess();
                    }

                    @Override
                    public void onFails(String message, int code) {
                        // The primitive code is boxed to Integer for the view callback.
                        mView.onDeleteLabelFails(message, code);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void sortLabel(SortLabelRequest sortLabelRequest) {
        Observable<CommonResponse> observable;
        observable = mSpeechRepository.sortLabelInfo(ConvertArgs.getHash(sortLabelRequest));
        Subscription subscription = observable.subscribe(
                new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        mView.onSortLabelSuccess();
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onSortLabelFails(message, code);
                    }
                });
        mSubscriptions.add(subscription);
    }

}
