/*
 * The accessibility callbacks only record two static fields, the connected instance and the
 * package of the latest event, and the static helpers read them. inputText and hideKeyboard do
 * nothing until the system connects the service, and again after onDestroy clears both fields.
 * isStartAccessibilityService reads the system setting instead, so its answer does not depend on
 * the connection.
 */
package com.norvaza.speech.craft.service;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

/**
 * 无障碍服务：记录前台的聊天应用（微信/QQ），把话术填入其输入框，并在悬浮窗操作时收起键盘。
 * 由系统在用户开启无障碍服务后绑定（见 res/xml/accessibility_config.xml）。
 */
public class WFInputService extends AccessibilityService {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * Null while the service is not connected; every static action checks it first.
     */
    private static WFInputService mService;
    /**
     * 最近一次事件所属应用的包名
     */
    private static String mForegroundPackage;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        mService = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events without a package name leave the last known package in place.
        if (event.getPackageName() != null) {
            mForegroundPackage = event.getPackageName().toString();
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mService = null;
        mForegroundPackage = null;
    }

    public static boolean isWeChat() {
        return WECHAT_PACKAGE.equals(mForegroundPackage);
    }

    public static boolean isQQ() {
        return QQ_PACKAGE.equals(mForegroundPackage);
    }

    /**
     * 把文字填入当前窗口中获得焦点的输入框
     */
    public static void inputText(String text) {
        if (mService == null) {
            return;
        }
        AccessibilityNodeInfo root = mService.getRootInActiveWindow();
        if (root == null) {
            return;
        }
        // Input focus may sit on a node that is not editable, so that case also falls back to the
        // tree search.
        AccessibilityNodeInfo node = root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT);
        if (node == null || !node.isEditable()) {
            node = findEditable(root);
        }
        if (node != null) {
            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
            // Setting text replaces the field's whole content. The boolean result is ignored, so a
            // refused action fails silently.
            node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
        }
    }

    /**
     * 没有焦点输入框时，取窗口中第一个可编辑的控件
     */
    private static AccessibilityNodeInfo findEditable(AccessibilityNodeInfo node) {
        // Pre-order depth-first search: a node is checked before its children, and children in
        // index order, so the first editable node in that order wins, the root itself included.
        if (node.isEditable()) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                AccessibilityNodeInfo found = findEditable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 软键盘显示时模拟返回键把它收起
     */
    public static void hideKeyboard() {
        // getWindows and AccessibilityWindowInfo exist only from Lollipop, so older systems get no
        // action.
        if (mService == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        for (AccessibilityWindowInfo window : mService.getWindows()) {
            if (window.getType() == AccessibilityWindowInfo.TYPE_INPUT_METHOD) {
                // Back is sent once and only while an input method window is listed, so no back
                // navigation happens when no keyboard is shown.
                mService.performGlobalAction(GLOBAL_ACTION_BACK);
                return;
            }
        }
    }

    /**
     * 本服务是否已在系统无障碍设置中开启
     */
    public static boolean isStartAccessibilityService(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName self = new ComponentName(context, WFInputService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        while (splitter.hasNext()) {
            // Matching ComponentName objects accepts both short and full class forms; a malformed
            // entry unflattens to null and never matches.
            if (self.equals(ComponentName.unflattenFromString(splitter.next()))) {
                return true;
            }
        }
        return false;
    }
}
