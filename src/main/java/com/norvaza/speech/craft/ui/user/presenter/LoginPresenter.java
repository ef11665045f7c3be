/*
 * Drives the login screen: it checks a login request locally, sends it through the user repository
 * and, on success, stores the returned user, token and authority before telling the view. It also
 * fetches the server version and downloads the speech-craft labels, replacing the locally stored
 * labels and speech items with the fresh set. Every request is an RxJava Observable whose
 * Subscription is added to one CompositeSubscription, so unsubscribe() cancels all pending
 * callbacks at once. The version and speech-craft results reach the view by casting it to
 * LoginContact.LoginView, so the view passed in must implement that type or a ClassCastException
 * follows.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.LoginRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.LoginContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContact.Presenter {

    private UserRepository mUserRepository;
    private SpeechRepository mSpeechRepository;

    @NonNull
    private LoginContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    /**
     * The view's presenter reference is set as the last step, so it is already in place when
     * construction finishes. Both repositories are shared singletons.
     */
    public LoginPresenter(LoginContact.View view) {
        mView = view;
        mUserRepository = UserRepository.getInstance();
        mSpeechRepository = SpeechRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // Uses unsubscribe rather than clear. In RxJava 1 a CompositeSubscription that has been
        // unsubscribed cancels anything added later, so this presenter cannot start new requests
        // after this call.
        mSubscriptions.unsubscribe();
    }


    @Override
    public void userLogin(LoginRequest loginRequest) {
        // Checks run in order: null request, empty account, empty password. The first failure
        // reports a fixed message with code -1 and no request is sent. TextUtils.isEmpty treats
        // null and "" alike.
        if (loginRequest == null) {
            mView.onLoginFails("传参错误！", -1);
            return;
        }
        if (TextUtils.isEmpty(loginRequest.company_account)) {
            mView.onLoginFails("账户名称不能为空！", -1);
            return;
        }
        if (TextUtils.isEmpty(loginRequest.password)) {
            mView.onLoginFails("密码不能为空！", -1);
            return;
        }
        Observable<LoginResponse> observable = mUserRepository.login(ConvertArgs.getHash(loginRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // User, token and authority are stored before the view is notified, so anything
                // the view reads from the repository in onLoginSuccess already sees the new
                // session.
                mUserRepository.saveUserInfo(loginResponse.user);
                mUserRepository.saveTokenInfo(loginResponse.token);
                mUserRepository.saveAuthority(loginResponse.authority);
                mView.onLoginSuccess(loginResponse.user);
            }

            @Override
            public void onFails(String message, int code) {
                mView.onLoginFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getServerVersion() {

        // Sends an empty parameter map through ConvertArgs.getHash, so the request carries only
        // what that helper adds.
        Observable<UpdateResponse> observable = mUserRepository.updateVersion(ConvertArgs.getHash(new HashMap<String, String>()));
        Subscription subscription = observable.subscribe(new BaseObserver<UpdateResponse>() {
            @Override
            public void onSuccess(UpdateResponse updateResponse) {
                ((LoginContact.LoginView) mView).onUpdateVersionSuccess(updateResponse);
            }

            @Override
            public void onFails(String message, int code) {
                ((LoginContact.LoginView) mView).onUpdateFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getSpeechCraftInfo(BaseRequest baseRequest) {
        Observable<LabelSpeechResponse> observable = mSpeechRepository.speechCraftInfo(ConvertArgs.getHash(baseRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<LabelSpeechResponse>() {
            @Override
            public void onSuccess(LabelSpeechResponse labelSpeechResponse) {
                // A null response gives no callback to the view at all, neither success nor
                // failure.
                if (labelSpeechResponse != null) {
                    // Both tables are emptied first, so labels or speech items absent from this
                    // response do not remain locally.
                    mSpeechRepository.removeAllLabelInfo();
                    mSpeechRepository.removeAllSpeechInfo();
                    mSpeechRepository.saveLabeInfos(labelSpeechResponse.speechcraftList);
                    List<SpeechInfo> speechInfos = new ArrayList<>();
                    if (labelSpeechResponse.speechcraftList != null) {
                        int count = labelSpeechResponse.speechcraftList.size();
                        for (int i = 0; i < count; i++) {
                            LabelInfo labelInfo = labelSpeechResponse.speechcraftList.get(i);
                            if (labelInfo.list != null) {
                                // Each label's item list is reversed in place before its items are
                                // appended. With two labels holding [a, b, c] and [d, e], the
                                // saved speech list is [c, b, a, e, d]. Labels with a null list
                                // are skipped.
                                Collections.reverse(labelInfo.list);
                                speechInfos.addAll(labelInfo.list);
                            }
                        }
                    }
                    // The flattened list is saved even when it is empty, which leaves the speech
                    // table empty after the removal above.
                    mSpeechRepository.saveSpeechInfos(speechInfos);
                    ((LoginContact.LoginView) mView).onSpeechCraftSuccess(labelSpeechResponse);
                }
            }

            @Override
            public void onFails(String message, int code) {
                ((LoginContact.LoginView) mView).onSpeechCraftFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }
}
