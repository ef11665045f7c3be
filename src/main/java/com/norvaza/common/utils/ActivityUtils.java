/*
 * Places a fragment into an activity's container view with one fragment transaction. It suits
 * screens that host a single fragment in a frame.
 */
package com.norvaza.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    /**
     * 将 fragment 添加到 activity 的 frameId 容器中
     * It replaces any fragment already there, such as one restored when the activity is recreated.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        // commit() schedules the transaction to run later, so the fragment is not yet attached
        // when this method returns.
        transaction.commit();
    }
}
