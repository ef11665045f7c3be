/*
 * Backs the account screen with three server calls: redeeming a serial number, fetching meal info,
 * and reloading the user profile. Each call subscribes to a UserRepository Observable with a
 * BaseObserver that forwards the outcome to the view, then adds the subscription to
 * mSubscriptions. A recharge and a profile reload both save the returned UserInfo locally before
 * they notify the view.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.MealRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.AuthorityContact;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AuthorityPresenter implements AuthorityContact.Presenter {

	@NonNull
	private AuthorityContact.View mView;

	private UserRepository mUserRepository;

	@NonNull
	private CompositeSubscription mSubscriptions;

	public AuthorityPresenter(AuthorityContact.View view) {
		mView = view;
		mUserRepository = UserRepository.getInstance();
		mSubscriptions = new CompositeSubscription();
		// Registers with the view last, so the view receives a presenter whose fields are already
		// set.
		mView.setPresenter(this);
	}


	@Override
	public void unsubscribe() {
		// clear() unsubscribes every pending call but keeps the composite usable, so later calls
		// still register normally.
		mSubscriptions.clear();
	}

	@Override
	public void recharge(String serialnumber) {
		Map<String, String> map = new HashMap<>();
		// The parameters are built by hand here, with the stored token plus the serial number,
		// instead of through ConvertArgs.getHash.
		map.put("token", UserRepository.getInstance().getTokenInfo());
		map.put("serialnumber", serialnumber);
		Observable<UserInfo> observable = mUserRepository.rechargeUser(map);
		Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// Saved first, so the view sees the refreshed user in the repository when
				// onRechargeSuccess runs.
				mUserRepository.saveUserInfo(userInfo);
				mView.onRechargeSuccess();
			}

			@Override
			public void onFails(String msg, int code) {
				mView.onRechargeFails(msg, code);
			}
		});
		mSubscriptions.add(subscription);
	}

	@Override
	public void getMealInfo(MealRequest payRequest) {
		Observable<MealInfo> observable =
			mUserRepository.getPayBaseInfo(ConvertArgs.getHash(payRequest));
		Subscription subscription = observable.subscribe(new BaseObserver<MealInfo>() {
			@Override
			public void onSuccess(MealInfo mealInfo) {
				mView.onGetMealInfoSuccess(mealInfo);
			}

			@Override
			public void onFails(String msg, int code) {
				mView.onGetMealInfoFails(msg, code);
			}
		});
		mSubscriptions.add(subscription);
	}

	@Override
	public void getServerUserInfo() {
		Observable<UserInfo> observable = mUserRepository.getUserInfo(ConvertArgs.getHash(new BaseRequest()));
		Subscription subscription = observable.subscribe(new BaseObserver<UserInfo>() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// The local copy is replaced before the view is told, as in recharge.
				mUserRepository.saveUserInfo(userInfo);
				mView.onServerUserInfoSuccess(userInfo);
			}

			@Override
			public void onFails(String msg, int code) {
				mView.onServerUserInfoFails(msg, code);
			}
		});
		mSubscriptions.add(subscription);
	}
}
