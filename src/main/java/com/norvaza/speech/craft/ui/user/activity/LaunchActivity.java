/*
 * Splash screen that fetches speech craft data and then decides where to go. initView creates the
 * presenter and sends the request; success also broadcasts change events, and both outcomes apply
 * the same rule. If the installed version code is higher than the stored "versionCode" (default
 * 1), the guide opens; otherwise the saved token picks the login or the main screen. The stored
 * value is only read here.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.SharePreferenceUtils;
import com.norvaza.net.schedulers.SchedulerProvider;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.event.LabelChangeEvent;
import com.norvaza.speech.craft.event.SpeechChangeEvent;
import com.norvaza.speech.craft.ui.GuideActivity;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.user.contact.LaunchContact;
import com.norvaza.speech.craft.ui.user.presenter.LaunchPresenter;
import com.norvaza.speech.craft.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class LaunchActivity extends BaseActivity<LaunchPresenter> implements LaunchContact.View {
    /**
     * Kept so onDestroy can cancel the pending timer if the activity goes away before it fires.
     */
    Subscription subscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.launch_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getStateColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    private void initView() {
        // Assigns the presenter directly; setPresenter sets the same field if the presenter calls
        // it.
        mPresenter = new LaunchPresenter(this);
        mPresenter.getSpeechCraftInfo(new BaseRequest());
    }

    private void loadNextActivity() {
        // A zero-delay timer still delivers through the UI scheduler, so the token check and
        // navigation run on the main thread in a later message rather than inside the presenter
        // callback.
        subscribe = Observable.timer(0, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        String token = UserRepository.getInstance().getTokenInfo();
                        // A null or empty token leads to LoginRegActivity; any non-empty token
                        // opens MainActivity without further checks.
                        if (TextUtils.isEmpty(token)) {
                            Intent intent = new Intent();
                            intent.setClass(LaunchActivity.this, LoginRegActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(LaunchActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        // Removes the splash from the back stack so Back does not return to it.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void setPresenter(LaunchContact.Presenter presenter) {
        mPresenter = (LaunchPresenter) presenter;
    }

    @Override
    public void onSpeechCraftSuccess(LabelSpeechResponse labelSpeechResponse) {
        // Sent only on success, so subscribers are told that speech and label data changed.
        EventBusUtil.sendEvent(new SpeechChangeEvent());
        EventBusUtil.sendEvent(new LabelChangeEvent());
        int versionCode = AppUtils.getAppVersionCode(this, AppUtils.getAppPackageName(this));
        // Example: stored 3 and installed 4 opens the guide; stored 4 goes to the next activity.
        // When nothing is stored, any install whose version code is above 1 shows the guide.
        int prevVersionCode = SharePreferenceUtils.getInt(this, "versionCode", 1);
        if (prevVersionCode < versionCode) {
            loadToGuide();
        } else {
            loadNextActivity();
        }
    }

    @Override
    public void onSpeechCraftFails(String message, int code) {
        // The error message and code are ignored; startup still proceeds by the same version rule,
        // so a failed fetch never stops navigation.
        int versionCode = AppUtils.getAppVersionCode(this, AppUtils.getAppPackageName(this));
        int prevVersionCode = SharePreferenceUtils.getInt(this, "versionCode", 1);
        if (prevVersionCode < versionCode) {
            loadToGuide();
        } else {
            loadNextActivity();
        }
    }

    private void loadToGuide(){
        Intent intent = new Intent();
        intent.setClass(this,GuideActivity.class);
        startActivity(intent);
        finish();
    }
}
