/*
 * Handles adding or editing a label. Before saving, it fetches the full label list with a default
 * request and counts the labels whose label_own is 1. For a new label (empty label_id) it rejects
 * the save when that count has reached the authority's limit; otherwise it sends the save. Each
 * outcome goes to the view. All subscriptions share one composite, which unsubscribe() cancels.
 */
package com.norvaza.speech.craft.ui.home.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.request.AddUpdateLabelRequest;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.home.contact.AddLabelContact;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddUpdateLabelPresenter implements AddLabelContact.Presenter {
    @NonNull
    private AddLabelContact.View mView;
    @NonNull
    private CompositeSubscription mSubscriptions;
    private SpeechRepository mSpeechRepository;
    private UserRepository mUserRepository;

    public AddUpdateLabelPresenter(AddLabelContact.View view) {
        mView = view;
        mSpeechRepository = SpeechRepository.getInstance();
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }

    @Override
    public void saveUpdateLabelInfo(final AddUpdateLabelRequest addUpdateLabelRequest) {
        // The authority is captured before the request, and the callback compares against this
        // value.
        final LoginResponse.Authority authority = mUserRepository.getAuthority();
        // A default LabelListRequest is used so the whole list comes back for counting.
        Observable<LabelResponse> listLabelInfo = mSpeechRepository.getListLabelInfo(ConvertArgs.getHash(new LabelListRequest()));
        Subscription subscription = listLabelInfo
                .subscribe(new BaseObserver<LabelResponse>() {
                    @Override
                    public void onSuccess(LabelResponse labelResponse) {
                        if (labelResponse != null && labelResponse.rows != null) {
                            List<LabelInfo> labelInfos = labelResponse.rows;
                            int size = 0;
                            for (int i = 0; i < labelInfos.size(); i++) {
                                LabelInfo info = labelInfos.get(i);
                                if (info.content_type != 0 && info.label_own == 1) {
                                    size++;
                                }
                            }
                        }

                        // Only labels with label_own equal to 1 count toward the limit. If the
                        // response or its rows are null, this list stays empty and the count is 0.
                        List<LabelInfo> labelInfos = new ArrayList<>();
                        if (labelResponse != null && labelResponse.rows != null) {
                            for (int i = 0; i < labelResponse.rows.size(); i++) {
                                LabelInfo info = labelResponse.rows.get(i);
                                if (info.label_own == 1) {
                                    labelInfos.add(info);
                                }
                            }
                        }

                        // An empty label_id means a new label; an edit skips the limit. Example:
                        // with a limit of 10, ten own labels and an empty id fail, while three own
                        // labels plus five others proceed to save.
                        if (labelInfos.size() >= authority.getZJFLSL() && TextUtils.isEmpty(addUpdateLabelRequest.label_id)) {
                            // The message names the limit, and the code -1 is passed for this
                            // local check.
                            mView.onLabelSaveUpdateFails("最多创建" + authority.getZJFLSL() + "条分类!", -1);
                        } else {
                            addUpdateLabelInfo(addUpdateLabelRequest);
                        }
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onLabelSaveUpdateFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }

    private void addUpdateLabelInfo(AddUpdateLabelRequest addUpdateLabelRequest) {
        // The save request is converted to a parameter map exactly as given, with nothing added.
        Observable<LabelInfo> observable = mSpeechRepository.saveUpdateLabelInfo(ConvertArgs.getHash(addUpdateLabelRequest));
        Subscription subscription = observable
                .subscribe(new BaseObserver<LabelInfo>() {
                    @Override
                    public void onSuccess(LabelInfo labelInfo) {
                        // The saved LabelInfo is not passed on; the view is only told that the
                        // save succeeded.
                        mView.onLabelSaveUpdateSuccess();
                    }

                    @Override
                    public void onFails(String message, int code) {
                        mView.onLabelSaveUpdateFails(message, code);
                    }
                });

        mSubscriptions.add(subscription);
    }
}
