/*
 * Drives the password-reset screen with two flows. findPwd checks the form locally and, if it
 * passes, calls UserRepository.findPassword. getVerfityCode runs a two-step captcha: a GtApi1json
 * task fetches the first-step JSON in the background, hands it to a new GT3GeetestUtilsBind that
 * shows the captcha dialog, and a passed result triggers a request for the phone validation code.
 * gt3GeetestUtils and mGtApi1json are replaced on every getVerfityCode call, while captcha is
 * built once for each presenter from the two URL constants.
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
import com.norvaza.speech.craft.bean.request.ForgetPwdRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.ForgetPwdContact;
import com.norvaza.speech.craft.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ForgetPwdPresenter implements ForgetPwdContact.Presenter {

	@NonNull
	private ForgetPwdContact.View mView;

	private UserRepository mUserRepository;

	@NonNull
	private CompositeSubscription mSubscriptions;

	// 用于生成不同的后台服务器验证请求，开发者应根据自己后台服务器的不同而做出不同的处理
	private static final String captchaURL = "http://www.service.example/geetest/appRegister.cl";
	private static final String validateURL = "http://www.service.example/web/getPhoneValidateCode.cl";
	GT3GeetestUtilsBind gt3GeetestUtils;
	GT3Geetest captcha = new GT3Geetest(captchaURL, validateURL, null);
	GtApi1json mGtApi1json;

	public ForgetPwdPresenter(ForgetPwdContact.View view) {
		mView = view;
		mUserRepository = UserRepository.getInstance();
		mSubscriptions = new CompositeSubscription();
		mView.setPresenter(this);
	}


	@Override
	public void unsubscribe() {
		// After this, any subscription added to the composite is cancelled right away, so the
		// presenter is not meant to be reused.
		mSubscriptions.unsubscribe();
	}

	@Override
	public void findPwd(ForgetPwdRequest forgetPwdRequest) {
		// Checks run in a fixed order, and only the first problem is reported, with code -1; for
		// example, a filled phone with an empty code reports only the code message, and no request
		// is sent.
		if (TextUtils.isEmpty(forgetPwdRequest.phone)) {
			mView.onFindPwdFails("请输入手机号！", -1);
			return;
		}
		if (TextUtils.isEmpty(forgetPwdRequest.validateCode)) {
			mView.onFindPwdFails("请输入验证码！", -1);
			return;
		}
		if (TextUtils.isEmpty(forgetPwdRequest.pass)) {
			mView.onFindPwdFails("请输入密码！", -1);
			return;
		}
		if (TextUtils.isEmpty(forgetPwdRequest.repass)) {
			mView.onFindPwdFails("请再次输入密码！", -1);
			return;
		}
		// The repeated password must match exactly; "abc" and "abc " count as different.
		if (!forgetPwdRequest.repass.equals(forgetPwdRequest.pass)) {
			mView.onFindPwdFails("两次密码不一致！", -1);
			return;
		}
		Observable<CommonResponse> observable =
			mUserRepository.findPassword(ConvertArgs.getHash(forgetPwdRequest));
		Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
			@Override
			public void onSuccess(CommonResponse commonResponse) {
				mView.onFindPwdSuccess();
			}

			@Override
			public void onFails(String msg, int code) {
				mView.onFindPwdFails(msg, code);
			}
		});
		mSubscriptions.add(subscription);
	}

	@Override
	public void getVerfityCode(String phone, String type, Context context) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(context, "请输入手机号！");
			return;
		}
		// Must be assigned before the task runs, because onPostExecute and the dialog callbacks
		// use this field.
		gt3GeetestUtils = new GT3GeetestUtilsBind(context);
		mGtApi1json = new GtApi1json(phone, type, context);
		mGtApi1json.execute();
	}

	class GtApi1json extends AsyncTask<Void, Void, JSONObject> {
		private String type;
		private String phone;
		private Context context;

		public GtApi1json(String phone, String type, Context context) {
			this.phone = phone;
			this.type = type;
			this.context = context;
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			// device_id is MD5Util.encrypt(phone + type), the same value sent again with the
			// validation request, so both server calls carry the same device identifier.
			String map_st = "?user_name=" + phone + "&device_id=" + MD5Util.encrypt(phone + type);
			return captcha.check2Server(map_st);
		}

		@Override
		protected void onPostExecute(JSONObject parmas) {
			// Runs on the main thread after doInBackground and feeds the first-step JSON to the
			// SDK before the dialog is opened.
			gt3GeetestUtils.gtSetApi1Json(parmas);
			gt3GeetestUtils.getGeetest(context, captchaURL, validateURL, null, new GT3GeetestBindListener() {
				@Override
				public void gt3CloseDialog(int i) {

				}

				@Override
				public void gt3DialogOnError(String s) {

				}

				@Override
				public boolean gt3SetIsCustom() {
					return true;
				}

				@Override
				public void gt3GetDialogResult(boolean status, String result) {
					// A failed captcha is ignored; a passed one must contain all three geetest
					// fields, or the JSONException is only printed and the view gets no callback.
					if (status) {
						try {
							JSONObject res_json = new JSONObject(result);
							HashMap<String, String> validateParams = new HashMap<String, String>();
							validateParams.put("phone", phone);
							validateParams.put("code_type", type);
							validateParams.put("device_id", MD5Util.encrypt(phone + type));
							validateParams.put("geetest_challenge", res_json.getString("geetest_challenge"));
							validateParams.put("geetest_validate", res_json.getString("geetest_validate"));
							validateParams.put("geetest_seccode", res_json.getString("geetest_seccode"));
							Observable<CommonResponse> observable =
								mUserRepository.getPhoneValidateCode(validateParams);
							Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
								@Override
								public void onSuccess(CommonResponse commonResponse) {
									// On success the captcha dialog is finished; on failure it is
									// closed, and then the view is told.
									gt3GeetestUtils.gt3TestFinish();
									mView.onGetVerfityCodeSuccess();
								}

								@Override
								public void onFails(String msg, int code) {
									gt3GeetestUtils.gt3TestClose();
									mView.onGetVerfityCodeFails(msg, code);
								}
							});
							mSubscriptions.add(subscription);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

			});
			gt3GeetestUtils.setDialogTouch(true);
		}
	}

}
