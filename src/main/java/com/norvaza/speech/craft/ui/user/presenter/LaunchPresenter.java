/*
 * Fetches the label and speech catalog at launch and replaces the local copies in
 * SpeechRepository. On success it wipes both stores, saves the labels, then saves a flat speech
 * list built from every label's entries. On failure it clears the stored user when the code means
 * the login was lost, notifies the view, and wipes both stores.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.net.http.CodeAPI;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.data.repository.SpeechRepository;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.LaunchContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LaunchPresenter implements LaunchContact.Presenter {

	@NonNull
	private LaunchContact.View mView;

	private SpeechRepository mSpeechRepository;

	private UserRepository mUserRepository;

	@NonNull
	private CompositeSubscription mSubscriptions;

	public LaunchPresenter(LaunchContact.View view) {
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
	public void getSpeechCraftInfo(BaseRequest baseRequest) {
		Observable<LabelSpeechResponse> observable =
			mSpeechRepository.speechCraftInfo(ConvertArgs.getHash(baseRequest));
		Subscription subscription = observable.subscribe(new BaseObserver<LabelSpeechResponse>() {
			@Override
			public void onSuccess(LabelSpeechResponse labelSpeechResponse) {
				// A null response wipes nothing and notifies the view of neither success nor
				// failure.
				if (labelSpeechResponse != null) {
					mSpeechRepository.removeAllLabelInfo();
					mSpeechRepository.removeAllSpeechInfo();
					mSpeechRepository.saveLabeInfos(labelSpeechResponse.speechcraftList);
					List<SpeechInfo> speechInfos = new ArrayList<>();
					if (labelSpeechResponse.speechcraftList != null) {
						int count = labelSpeechResponse.speechcraftList.size();
						for (int i = 0; i < count; i++) {
							LabelInfo labelInfo = labelSpeechResponse.speechcraftList.get(i);
							if (labelInfo.list != null) {
								// Each label's list is reversed in place, after the labels were
								// saved, and then appended; labels A [a1, a2] and B [b1] give the
								// saved speeches [a2, a1, b1].
								Collections.reverse(labelInfo.list);
								speechInfos.addAll(labelInfo.list);
							}
						}
					}
					mSpeechRepository.saveSpeechInfos(speechInfos);
					mView.onSpeechCraftSuccess(labelSpeechResponse);
				}
			}

			@Override
			public void onFails(String msg, int code) {
				// The stored user is cleared only for CodeAPI.STATUS_LOGIN_LOSE, while the catalog
				// is wiped for every failure, after the view callback.
				if (CodeAPI.STATUS_LOGIN_LOSE == code) {
					mUserRepository.clearUserInfo();
				}
				mView.onSpeechCraftFails(msg, code);
				mSpeechRepository.removeAllLabelInfo();
				mSpeechRepository.removeAllSpeechInfo();
			}
		});
		mSubscriptions.add(subscription);
	}
}
