/*
 * A draggable floating window that follows the finger and remembers its place across detach and
 * attach. Touch events update the static screen coordinates, and each move turns them into window
 * offsets through updateViewPosition. On detach the position is saved to shared preferences under
 * keys built from the class name. On attach it is read back, applied to the window and loaded into
 * the coordinates. getInstance keeps the first instance in a static field, and the static
 * coordinates are shared by all instances.
 */
package com.norvaza.speech.craft.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norvaza.common.contact.BasePresenter;
import com.norvaza.speech.craft.utils.ScreenUtils;
import com.norvaza.speech.craft.utils.SharePreferenceUtils;
import com.norvaza.speech.craft.widget.BaseLayout;

import java.lang.reflect.Field;

public class FloatDragLayout<T extends BasePresenter> extends BaseLayout<T> {

    /**
     * Holds the first instance; later getInstance calls ignore their Context and return it.
     */
    private static FloatDragLayout instance = null;

    public static FloatDragLayout getInstance(Context context) {
        if (instance == null) {
            instance = new FloatDragLayout(context);
        }
        return instance;
    }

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
     * 浮动小悬浮窗的视图
     */
    private View view;
    private String realToken;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    public FloatDragLayout(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;
    }

    private Context context;

    /**
     * Cached across instances. Zero means it has not been read yet, so a failed lookup is retried
     * on the next call.
     */
    private static int statusBarHeight;
    /**
     * The keys include the runtime class name, so each subclass stores its position under its own
     * keys.
     */
    private String CWidth = this.getClass().getName() + "_width";
    private String CHeight = this.getClass().getName() + "_height";

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saves y as is and x plus half the view width. onAttachedToWindow subtracts the same
        // half, so xInScreen round-trips, truncated to int.
        SharePreferenceUtils.putInt(context, CHeight, (int) yInScreen);
        SharePreferenceUtils.putInt(context, CWidth, (int) xInScreen + viewWidth / 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int height = SharePreferenceUtils.getInt(context, CHeight, -1);
        int width = SharePreferenceUtils.getInt(context, CWidth, -1);
        // A stored value of zero or less, including the -1 default when nothing was saved, leaves
        // mParams untouched.
        if (height > 0 && width > 0) {
            // Example: screen width 1080 with stored width 300 gives x = 780; screen height 1920
            // with stored height 1200 gives y = 1200 - 960 = 240.
            mParams.x = ScreenUtils.getScreenWidth(context) - width;
            mParams.y = height - ScreenUtils.getScreenHeight(context) / 2;
            windowManager.updateViewLayout(this, mParams);
            yInScreen = height;
            xInScreen = width - viewWidth / 2;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, consuming the gesture so the later MOVE and UP events arrive here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时，记录必要数据
                xInView = event.getRawX();
                yInView = event.getRawX();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                // Setting the current point to the press point means a tap with no MOVE measures
                // zero distance on UP.
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，xDownInScreen和xInScreen相等，且yDownInScreen和yInScreen相等，则视为触发了单击事件。
                float x = xDownInScreen - xInScreen;
                float y = yDownInScreen - yInScreen;
                if (Math.abs(x) < 20 && Math.abs(y) < 20) {
                }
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
        if (mParams == null)
            return;
        // Example: screen width 1080, finger x 900 and view width 200 give x = 1080 - 900 - 100 =
        // 80. Screen height 1920 and finger y 1200 give y = 240.
        mParams.x = ScreenUtils.getScreenWidth(context) - (int) xInScreen - viewWidth / 2;
        mParams.y = (int) yInScreen - ScreenUtils.getScreenHeight(context) / 2;
        // Updates only when x squared exceeds 8 or |y| exceeds 8. With x 2 and y 5 (4 and 5), the
        // layout call is skipped.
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
        // Reads the internal status_bar_height dimension by reflection once. On failure it prints
        // the error and returns 0.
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
