/*
 * A small floating button window anchored at the right edge and centred vertically. It can be
 * dragged, and a tap adds the SpeechMainFloatView instance through WindowViewManager. The
 * constructor inflates the button, uses its size as the window size, reads a stored token and sets
 * the gravity. Touches update the static screen coordinates; moves past the system touch slop
 * reposition the window. A release away from the press saves the position and marks the view as
 * moved. After a drag the position is saved again on detach, and it is restored on attach.
 * getInstance keeps the first instance.
 */
package com.norvaza.speech.craft.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.utils.ScreenUtils;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.widget.BaseLayout;
import com.norvaza.speech.craft.widget.WindowViewManager;

import java.lang.reflect.Field;

public class FloatWindowSmallView extends BaseLayout {
    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private static float xInScreen;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private static float yInScreen;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float xDownInScreen;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float yDownInScreen;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float xInView;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float yInView;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    private Context context;
    private View view;
    /**
     * Name of the preferences file the constructor reads realToken from. The position keys are
     * written through SharePreferenceUtils instead.
     */
    public static String config_pref_name = "qrzhushou";
    private String realToken;
    /**
     * The system distance, in pixels, a touch may wander before it counts as a drag; read once in
     * the constructor.
     */
    private int mScaledTouchSlop;
    /**
     * Fixed keys, unlike FloatDragLayout's class-based ones, so every instance shares one saved
     * position.
     */
    private static String CWidth = "SmallView_width";
    private static String CHeight = "SmallView_height";

    public FloatWindowSmallView(Context context) {
        super(context);
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mScaledTouchSlop = configuration.getScaledTouchSlop();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        view = findViewById(R.id.small_window_layout);
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        // Falls back to an empty string when no token is stored.
        realToken = context.getSharedPreferences(config_pref_name, Context.MODE_PRIVATE).getString("realToken", "");
        // Anchors the window to the right edge and the vertical centre. This matches
        // updateViewPosition, which counts x from the right and y from the middle.
        gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    }

    private static FloatWindowSmallView instance = null;

    public static FloatWindowSmallView getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowSmallView(context);
        }
        return instance;
    }


    private Dialog mTipsDialog;
    private static int statusBarHeight;
    /**
     * Set only by a drag release and cleared after the detach save, so detach writes the position
     * only after a drag.
     */
    private boolean mHasMove = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHasMove) {
            // Stores y minus a third of the measured height and x plus half the view width, the
            // same values the UP handler writes.
            SharePreferenceUtils.putInt(context, CHeight, (int) yInScreen - getMeasuredHeight() / 3);
            SharePreferenceUtils.putInt(context, CWidth, (int) xInScreen + viewWidth / 2);
            mHasMove = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int height = SharePreferenceUtils.getInt(context, CHeight, -1);
        int width = SharePreferenceUtils.getInt(context, CWidth, -1);
        // Nothing is restored when either value is zero or less, including the -1 default when no
        // position was ever saved.
        if (height > 0 && width > 0) {
            mParams.x = ScreenUtils.getScreenWidth(context) - width;
            mParams.y = height - ScreenUtils.getScreenHeight(context) / 2;
            windowManager.updateViewLayout(this, mParams);
            yInScreen = height;
            // Takes the stored x directly, so xInScreen keeps the half-width that was added on
            // save.
            xInScreen = width;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, consuming the gesture so MOVE and UP reach this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时，记录必要数据
                xInView = event.getRawX();
                yInView = event.getRawX();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // 用 mScaledTouchSlop 判断是否真正移动
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                float x = xDownInScreen - xInScreen;
                float y = yDownInScreen - yInScreen;
                // Example: with slop 16, a finger 10 px right and 20 px down from the press moves
                // the window, since 20 exceeds 16. A 10 by 10 wobble moves nothing.
                if (mScaledTouchSlop < Math.abs(x) || mScaledTouchSlop < Math.abs(y)) {
                    // 手指移动的时候更新小悬浮窗的位置
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，xDownInScreen和xInScreen相等，且yDownInScreen和yInScreen相等，则视为触发了单击事件。
                float x1 = xDownInScreen - xInScreen;
                float y1 = yDownInScreen - yInScreen;
                // A release within 20 px of the press on both axes is a tap. It adds the main
                // float view and breaks before any position is saved.
                if (Math.abs(x1) < 20 && Math.abs(y1) < 20) {
                    SpeechMainFloatView mSpeechMainFloatView = SpeechMainFloatView.getInstance(context);
                    WindowViewManager.addView(mSpeechMainFloatView);
                    break;
                }
                // A drag: set the flag and save now, so the position is stored at release as well
                // as on detach.
                mHasMove = true;
                SharePreferenceUtils.putInt(context, CHeight, (int) yInScreen - getMeasuredHeight() / 3);
                SharePreferenceUtils.putInt(context, CWidth, (int) xInScreen + viewWidth / 2);
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        if (mParams == null) {
            return;
        }
        mParams.x = ScreenUtils.getScreenWidth(context) - (int) xInScreen - viewWidth / 2;
        // Also shifts up by half the status bar height. Example: screen height 1920, finger y 1200
        // and status bar 60 give 1200 - 960 - 30 = 210.
        mParams.y = (int) yInScreen - ScreenUtils.getScreenHeight(context) / 2 - getStatusBarHeight() / 2;
        // Skips the layout call while x squared is 8 or less and |y| is 8 or less.
        if (Math.abs(mParams.x * mParams.x) > 8 || Math.abs(mParams.y) > 8) {
            windowManager.updateViewLayout(this, mParams);
        }
    }

    /**
     * 用于获取状态栏的高度
     *
     * @return 返回状态栏高度的像素值
     */
    private int getStatusBarHeight() {
        // The reflective lookup runs until it succeeds once; after a failure it returns 0 and
        // tries again on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
