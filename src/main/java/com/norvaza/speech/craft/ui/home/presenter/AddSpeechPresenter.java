/*
 * Handles adding or editing a speech entry under a label. Before any save it fetches the label's
 * current speeches. For a new entry (empty id) it rejects the save once the count reaches the
 * limit in the user's authority; otherwise it sends the request together with the attached file
 * paths. Each outcome is returned through a view callback. Every request's subscription goes into
 * one composite, so unsubscribe() cancels all pending work at once.
 */
package com.norvaza.speech.craft.ui.home.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.AddUpdateSpeechRequest;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.request.SpeechListRequest;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.home.contact.AddSpeechContact;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddSpeechPresenter implements AddSpeechContact.Presenter {
    @NonNull
    private AddSpeechContact.View mView;
    @NonNull
    private CompositeSubscription mSubscriptions;
    private SpeechRepository mSpeechRepository;
    private UserRepository mUserRepository;

    /**
     * The presenter registers itself with the view only at the end, after both repositories and
     * the composite exist, so any call the view makes back has them ready.
     */
    public AddSpeechPresenter(AddSpeechContact.View view) {
        mView = view;
        mSpeechRepository = SpeechRepository.getInstance();
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // An RxJava 1 CompositeSubscription stays unsubscribed after this call, and anything added
        // to it later is unsubscribed at once, so the presenter cannot be reused afterwards.
        mSubscriptions.unsubscribe();
    }

    @Override
    public void saveUpdateSpeechInfo(final AddUpdateSpeechRequest addUpdateSpeechRequest, final List<String> path) {
        // The authority is read once, before the network call, and the callback below uses that
        // snapshot.
        final LoginResponse.Authority mAuthority = mUserRepository.getAuthority();
        // The label's existing speeches are fetched only so they can be counted against the limit.
        Observable<SpeechResponse> observable = mSpeechRepository.getListSpeechInfo(ConvertArgs.getHash(new SpeechListRequest(addUpdateSpeechRequest.label_id)));
        Subscription subscription = observable
                .subscribe(new BaseObserver<SpeechResponse>() {
                    @Override
                    public void onSuccess(SpeechResponse speechResponse) {
                        // The limit applies only to new entries, marked by an empty id. Example:
                        // with a limit of 20 and 20 rows, an empty id fails, while id "7" goes on
                        // to save. A null response or null rows also goes on to save.
                        if (speechResponse != null && speechResponse.rows != null && speechResponse.rows.size() >= mAuthority.getMGFLKTJHSTS() && TextUtils.isEmpty(addUpdateSpeechRequest.id)) {
                            // This local rejection is reported with the code -1, alongside a
                            // message that names the limit.
                            mView.onSaveUpdateSpeechFails("单条分类最多创建" + mAuthority.getMGFLKTJHSTS() + "条话术!", -1);
                        } else {
                            saveUpdate(addUpdateSpeechRequest, path);
                        }
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onSaveUpdateSpeechFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Reached only after the limit check. The paths are put after conversion, so they replace any
     * "file" value the converted request held.
     */
    private void saveUpdate(AddUpdateSpeechRequest addUpdateSpeechRequest, List<String> path) {
        Map<String, Object> map = ConvertArgs.getHash(addUpdateSpeechRequest);
        map.put("file", path);
        Observable<SpeechInfo> observable = mSpeechRepository.saveUpdateSpeechInfo(map);
        Subscription subscription = observable
                .subscribe(new BaseObserver<SpeechInfo>() {
                    @Override
                    public void onSuccess(SpeechInfo speechInfo) {
                        mView.onSaveUpdateSpeechSuccess(speechInfo);
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onSaveUpdateSpeechFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getLabelList(LabelListRequest labelListRequest) {
        Observable<LabelResponse> observable = mSpeechRepository.getListLabelInfo(ConvertArgs.getHash(labelListRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<LabelResponse>() {
                    @Override
                    public void onSuccess(LabelResponse labelResponse) {
                        // The rows are passed to the view exactly as returned, with no filtering.
                        mView.onGetLabelListSuccess(labelResponse.rows);
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onGetLabelListFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }
}
