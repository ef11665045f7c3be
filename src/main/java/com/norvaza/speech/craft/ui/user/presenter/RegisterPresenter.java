/*
 * Presenter for the sign-up screen. It handles account registration and the request for a phone
 * verification code, which is guarded by a captcha. Registration converts a RegisterRequest and
 * sends it through the user repository. Getting a code is a chain: getVerfityCode starts
 * GtApi1json, whose background step fetches the captcha challenge. onPostExecute, on the main
 * thread, then hands that challenge to the captcha SDK dialog. When the user passes the dialog,
 * its result fields are sent with the phone to request the SMS code, and the view learns the
 * outcome. Requests from both paths go into one CompositeSubscription.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.geetest.sdk.Bind.GT3Geetest;
import com.geetest.sdk.Bind.GT3GeetestBindListener;
import com.geetest.sdk.Bind.GT3GeetestUtilsBind;
import com.norvaza.common.contact.BaseObserver;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.bean.request.RegisterRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.RegisterContact;
import com.norvaza.speech.craft.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterContact.Presenter {

    private UserRepository mUserRepository;

    @NonNull
    private RegisterContact.View mView;

    @NonNull
    private CompositeSubscription mSubscriptions;

    private static final String captchaURL = "https://www.captcha-host.example/geetest/appRegister.cl";
    private static final String validateURL = "https://www.captcha-host.example/web/getPhoneValidateCode.cl";
    /**
     * A new instance is created on each accepted getVerfityCode call. onPostExecute and the dialog
     * callbacks read this field rather than a local copy, so they use whichever instance was set
     * last.
     */
    GT3GeetestUtilsBind gt3GeetestUtils;
    GtApi1json mGtApi1json;
    /**
     * Built once per presenter from the two URLs. Its check2Server call is what GtApi1json runs in
     * doInBackground.
     */
    GT3Geetest captcha = new GT3Geetest(captchaURL, validateURL, null);

    public RegisterPresenter(RegisterContact.View view) {
        mView = view;
        mUserRepository = UserRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        // clear() cancels pending registration and code requests but keeps the composite usable,
        // so the screen can retry.
        mSubscriptions.clear();
    }

    @Override
    public void userRegister(RegisterRequest registerRequest) {

        // The request is not checked locally; any rejection arrives through onFails with the
        // server's message and code.
        Observable<CommonResponse> observable = mUserRepository.register(ConvertArgs.getHash(registerRequest));
        Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse teamIntroduceInfo) {
                mView.onRegisterSuccess();
            }

            @Override
            public void onFails(String message, int code) {
                mView.onRegisterFails(message, code);
            }
        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getVerfityCode(String phone, String type, Context context) {
        // An empty or null phone only shows a toast. No captcha starts, no request is sent and the
        // view gets no callback.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入手机号！");
        } else {
            gt3GeetestUtils = new GT3GeetestUtilsBind(context);
            mGtApi1json = new GtApi1json(phone, type, context);
            mGtApi1json.execute();
        }
    }


    /**
     * A non-static inner task, so it can reach the presenter's captcha, gt3GeetestUtils,
     * mUserRepository and mView. It keeps the phone, code type and context it was started with for
     * both the challenge request and the later SMS request.
     */
    class GtApi1json extends AsyncTask<Void, Void, JSONObject> {
        private String phone;
        private String type;
        private Context context;

        public GtApi1json(String phone, String type, Context context) {
            this.phone = phone;
            this.type = type;
            this.context = context;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // device_id is the MD5 of the phone followed by the type. For example, phone "123"
            // with type "1" hashes the string "1231". The same derivation is repeated for the SMS
            // request below, so both calls carry the same id.
            String map_st = "?user_name=" + phone + "&device_id=" + MD5Util.encrypt(phone + type);
            // This runs in doInBackground, off the main thread. The JSONObject it returns becomes
            // the argument to onPostExecute.
            return captcha.check2Server(map_st);
        }

        @Override
        protected void onPostExecute(JSONObject parmas) {
            // The challenge from the background step is given to the SDK first. getGeetest then
            // opens the dialog with the same two URLs and this listener.
            gt3GeetestUtils.gtSetApi1Json(parmas);
            gt3GeetestUtils.getGeetest(context, captchaURL,
                    validateURL, null, new GT3GeetestBindListener() {

                        @Override
                        public boolean gt3SetIsCustom() {
                            // Always returns true. The second check is then carried out here in
                            // gt3GetDialogResult rather than elsewhere.
                            return true;
                        }

                        @Override
                        public void gt3GetDialogResult(boolean status, String result) {
                            // Only a passed dialog is handled. With status false nothing is sent
                            // and the view is not called.
                            if (status) {
                                JSONObject res_json;
                                try {
                                    // The result string must be JSON holding all three geetest_
                                    // fields. If parsing or any getString fails, the JSONException
                                    // is only printed, and neither the dialog nor the view is
                                    // told.
                                    res_json = new JSONObject(result);
                                    HashMap<String, String> validateParams = new HashMap<String, String>();
                                    validateParams.put("phone", phone);
                                    validateParams.put("code_type", type);
                                    validateParams.put("device_id", MD5Util.encrypt(phone + type));
                                    //拿到二次校验所提供的SECCODE CHALLENGE VALIDATE参数
                                    validateParams.put("geetest_challenge", res_json.getString("geetest_challenge"));
                                    validateParams.put("geetest_validate", res_json.getString("geetest_validate"));
                                    validateParams.put("geetest_seccode", res_json.getString("geetest_seccode"));

                                    Observable<CommonResponse> observable = mUserRepository.getPhoneValidateCode(validateParams);
                                    Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
                                        @Override
                                        public void onSuccess(CommonResponse commonResponse) {
                                            // On success the dialog is finished, and on failure it
                                            // is closed; in each case this happens before the view
                                            // is notified.
                                            gt3GeetestUtils.gt3TestFinish();
                                            mView.onGetVerfityCodeSuccess();
                                        }

                                        @Override
                                        public void onFails(String message, int code) {
                                            gt3GeetestUtils.gt3TestClose();
                                            mView.onGetVerfityCodeFails(message, code);
                                        }
                                    });
                                    // The code request is added to the same composite as
                                    // registration, so unsubscribe() also cancels a pending code
                                    // request.
                                    mSubscriptions.add(subscription);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void gt3CloseDialog(int num) {

                        }

                        @Override
                        public void gt3DialogOnError(String error) {
                        }
                    });
            gt3GeetestUtils.setDialogTouch(true);
        }
    }
}
