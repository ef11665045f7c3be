/*
 * Keeps at most one overlay view on screen through the system WindowManager, using static state
 * shared by all callers. addView first removes the previous overlay. It then picks a window type
 * from the platform level, the target SDK and the overlay permission, and fills the layout params
 * from the view's own gravity and size. colseView removes the current overlay at once. Both
 * methods go through one cached WindowManager taken from the application context.
 */
package com.norvaza.speech.craft.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ZSApplication;

public class WindowViewManager {

    private static WindowManager mWindowManager;
    /**
     * The overlay most recently added; cleared by colseView or replaced by the next addView.
     */
    private static View currentView;

    public static void addView(BaseLayout view) {
        WindowManager windowManager = WindowViewManager.getWindowManager(ZSApplication.getZSApplicationContext());
        if(currentView != null) {
            windowManager.removeView(currentView);
            currentView = null;
        }
        WindowManager.LayoutParams windowParams =  new WindowManager.LayoutParams();
        //版本8.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ZSApplication.getZSApplicationContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {    //兼容原来的版本
            boolean granted = false;
            PackageManager pm = ZSApplication.getZSApplicationContext().getPackageManager();
            if (pm.checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, ZSApplication.getZSApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            // Without the overlay permission, and on any manufacturer other than the two named, a
            // toast window is used. With the permission, or on either of those two, the phone
            // window type is used.
            if (!granted && !"Xiaomi".equals(Build.MANUFACTURER) && !"vivo".equals(Build.MANUFACTURER)
            ) {
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        // Touches outside the overlay pass through to the windows beneath it, and the overlay
        // never takes key focus.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity =  view.gravity;
        windowParams.width = view.viewWidth;
        windowParams.height = view.viewHeight;
        windowParams.windowAnimations = R.style.MyAnim;
        // Called after the defaults are filled and before addView, so whatever the view sets on
        // the params is what the window is added with.
        view.processClientParams(windowParams);
        windowManager.addView(view,windowParams);
        // The view is handed the params only after adding, so it holds the same object the window
        // was added with.
        view.setParams(windowParams);
        currentView =  view;
    }

    public static void colseView() {
        WindowManager windowManager = getWindowManager(ZSApplication.getZSApplicationContext());
        if(currentView != null) {
            windowManager.removeViewImmediate(currentView);
            currentView = null;
        }
    }

    public static WindowManager getWindowManager(Context context) {
        if(mWindowManager == null) {
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

}
