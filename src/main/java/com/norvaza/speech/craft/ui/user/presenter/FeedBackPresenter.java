/*
 * Submits user feedback: the request goes through ConvertArgs.getHash to UserRepository.feedback,
 * and the BaseObserver maps the result to the view's success or failure callback. The subscription
 * is kept in mSubscriptions so unsubscribe can cancel a pending call.
 */
package com.norvaza.speech.craft.ui.user.presenter;

import android.support.annotation.NonNull;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.bean.request.FeedBackRequest;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.http.ConvertArgs;
import com.norvaza.speech.craft.ui.user.contact.FeedBackContact;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FeedBackPresenter implements FeedBackContact.Presenter {

	private UserRepository mUserRepository;

	@NonNull
	private CompositeSubscription mSubscriptions;

	@NonNull
	private FeedBackContact.View mView;

	public FeedBackPresenter(FeedBackContact.View view) {
		this.mUserRepository = UserRepository.getInstance();
		this.mSubscriptions = new CompositeSubscription();
		this.mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void unsubscribe() {
		// unsubscribe() on the composite is final: in RxJava 1 any subscription added afterwards
		// is unsubscribed at once, so a later feedBack call would no longer reach the view.
		mSubscriptions.unsubscribe();
	}

	@Override
	public void feedBack(FeedBackRequest feedBackRequest) {
		Observable<CommonResponse> observable =
			mUserRepository.feedback(ConvertArgs.getHash(feedBackRequest));
		Subscription subscription = observable.subscribe(new BaseObserver<CommonResponse>() {
			@Override
			public void onSuccess(CommonResponse commonResponse) {
				// The response body is ignored; only completion matters.
				mView.onFeedBackSuccess();
			}

			@Override
			public void onFails(String msg, int code) {
				mView.onFeedBackFails(msg, code);
			}
		});
		mSubscriptions.add(subscription);
	}

}
