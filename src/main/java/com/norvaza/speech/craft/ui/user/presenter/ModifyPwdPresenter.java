/*
 * Presenter for the change-password screen. It converts a ModifyPwdRequest to a parameter map,
 * sends it through the user repository and reports only success or failure to the view. The
 * response body is ignored on success.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.ModifyPwdRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.ModifyPwdContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ModifyPwdPresenter implements ModifyPwdContact.Presenter {

    private UserRepository mUserRepository;

    @NonNull
    private ModifyPwdContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    public ModifyPwdPresenter(ModifyPwdContact.View view) {
        mView = view;
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }
    @Override
    public void unsubscribe() {
        // clear() cancels pending requests but keeps the composite usable, so modifyPwd can still
        // be called afterwards and its result will be delivered.
        mSubscriptions.clear();
    }

    @Override
    public void modifyPwd(ModifyPwdRequest modifyPwdRequest) {

        // There are no local checks here: the request object goes straight to ConvertArgs.getHash,
        // and any rejection arrives through onFails with the server's message and code.
        Observable<CommonResponse> observable = mUserRepository.modPassword(ConvertArgs.getHash(modifyPwdRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse teamIntroduceInfo) {
                mView.onModifyPwdSuccess();
            }

            @Override
            public void onFails(String message, int code) {
                mView.onModifyPwdFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }
}
