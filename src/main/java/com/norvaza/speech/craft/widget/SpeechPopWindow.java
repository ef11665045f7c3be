/*
 * Shows a full-width popup near the bottom of the activity's content view with two entries, one
 * opening AddSpeechActivity and one opening AddLabelActivity. The window and its views are built
 * on the first show() and reused on later calls. A tap on either entry starts its screen and then
 * dismisses the popup. A dismiss listener must be set before the first show(), because it is
 * handed to the window only while the window is being built.
 */
package com.norvaza.speech.craft.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.home.activity.AddLabelActivity;
import com.norvaza.speech.craft.ui.home.activity.AddSpeechActivity;

/**
 * @function: 项目首页 headpoopwindow
 */

public class SpeechPopWindow {
	/**
	 * Built by the first show(); null means the popup has not been shown yet.
	 */
	private PopupWindow headPopupWindow = null;
	private View showPupView = null;
	private Activity activity = null;
	private View flAddSpeech,flAddSpeechType;
	private OnDismissListener listener;

	public SpeechPopWindow(Activity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void show() {
		if (headPopupWindow == null) {
			showPupView = LayoutInflater.from(activity).inflate(R.layout.home_speech_pop,
					null);
			headPopupWindow = new PopupWindow(showPupView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The non-null background, together with the outside-touchable and focusable settings
			// below, lets a tap outside the popup or the back key dismiss it.
			headPopupWindow.setBackgroundDrawable(new BitmapDrawable());

			headPopupWindow.setOutsideTouchable(true);
			headPopupWindow.setTouchable(true);
			headPopupWindow.setFocusable(true);
			headPopupWindow.update();
			headPopupWindow.setOnDismissListener(listener);
			showPupView.setFocusableInTouchMode(true);
			flAddSpeech = showPupView.findViewById(R.id.fl_add_speech);
			flAddSpeechType = showPupView.findViewById(R.id.fl_add_speech_type);
			flAddSpeech.setOnClickListener(new HeadPopOnClickListener());
			flAddSpeechType.setOnClickListener(new HeadPopOnClickListener());
		}
		// Runs on every call. With Gravity.BOTTOM, the y offset from DensityUtil.dip2px(activity,
		// 60) raises the popup above the bottom edge of the content view, and an x of 0 keeps the
		// full-width window flush left.
		headPopupWindow.showAtLocation((View) activity.getWindow().getDecorView()
						.findViewById(android.R.id.content), Gravity.BOTTOM,
				0, DensityUtil.dip2px(activity,60.0F));
	}

	public void setOnDismissListener(OnDismissListener listener){
		this.listener = listener;
	}

	private class HeadPopOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.fl_add_speech:
					loadToAddSpeech();
					break;
				case R.id.fl_add_speech_type:
					loadToAddSpeechType();
					break;
				default:
					break;
			}
			// Runs after either branch and for any other id, so every click closes the popup, and
			// it does so after the chosen activity has been started.
			headPopupWindow.dismiss();
		}

	}

	// 加载到创建主题界面
	private void loadToAddSpeech() {
		Intent intent = new Intent();
		intent.setClass(activity, AddSpeechActivity.class);
		activity.startActivity(intent);
	}

	// 加载到创建标签界面
	private void loadToAddSpeechType() {
		Intent intent = new Intent();
		intent.setClass(activity, AddLabelActivity.class);
		activity.startActivity(intent);
	}
}
