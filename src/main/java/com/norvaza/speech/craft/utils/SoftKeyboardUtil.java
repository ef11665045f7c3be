/*
 * Hides or shows the on-screen keyboard through the system InputMethodManager, either for an
 * activity's focused view or for a list of views.
 */
package com.norvaza.speech.craft.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardUtil {
    public static void hideSoftKeyboardOnAct(Activity activity) {
        View v=activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if(v!=null){
            InputMethodManager imm= (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftKeyboard(Context context,List<View> views) {

        if (views != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (View v : views) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideSoftKeyBoard(View view, Context context) {
        List<View> views = new ArrayList<>();
        views.add(view);
        // The single view is wrapped in a list. Note that the argument order here is view, then
        // context.
        hideSoftKeyboard(context,views);
    }

    public static void showSoftKeyboard(Context context, List<View> views) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : views) {
            // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a direct user
            // action.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
