/*
 * Robolectric tests of the permission flow. A request starts PermissionActivity, the test answers
 * it by granting chosen permissions, and the outcome is checked at the caller. One test lets the
 * main screen's request be fully denied and follows the dialog's positive button to the app
 * details settings. The other calls AndPermission directly and checks that only the denied
 * permissions reach the @PermissionNo method and that a full grant calls nothing.
 */
package com.norvaza.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests go through PermissionActivity; denials reach the @PermissionNo method of the callback, grants do not. */
@RunWith(RobolectricTestRunner.class)
public class AndPermissionTest {

    /**
     * Runs once before every test in the class.
     */
    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** A callback object as the screens pass it: a private method for the denials of request 100. */
    static class Callback {
        /**
         * Stays null until the denial method runs, and the test resets it between requests.
         */
        List<String> denied;

        /**
         * Carries the same 100 that the test passes as requestCode, and stays private as the
         * screens write it.
         */
        @PermissionNo(100)
        private void onDenied(List<String> permissions) {
            denied = permissions;
        }
    }

    /** Opens the PermissionActivity that the app started and answers its request as the user would. */
    private static void answer(String... granted) {
        Application app = RuntimeEnvironment.getApplication();
        Intent ask = shadowOf(app).getNextStartedActivity();
        // Skips other started activities until the PermissionActivity intent appears. If none
        // comes, ask becomes null and the loop throws.
        while (!PermissionActivity.class.getName().equals(ask.getComponent().getClassName())) {
            ask = shadowOf(app).getNextStartedActivity();
        }
        // setup drives the lifecycle far enough for the activity to issue its permission request.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Granting in the shadow application as well as in the result array keeps later permission
        // checks consistent with the answer.
        shadowOf(app).grantPermissions(granted);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // A requested permission counts as granted only if it was passed in, so calling with
            // no arguments denies every one.
            results[i] = Arrays.asList(granted).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The activity must finish itself once it has handed on the result.
        assertTrue(asking.isFinishing());
        TestSupport.settle();
    }

    @Test
    public void theMainScreensDenialOffersTheSettings() {
        TestSupport.newUser("perm");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No arguments are given, so every requested permission is denied.
        answer();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("@PermissionNo did not show its dialog", dialog instanceof AlertDialog && dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList(
                main.getString(R.string.permission_title_permission_failed),
                main.getString(R.string.permission_storage_permission_failed))));
        // Drains the earlier records so that the next one read is the launch started by the dialog
        // button.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the permission request itself
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(settings);
        // The settings launch must use request code 300, and its data URI must name this app's
        // package.
        assertEquals(300, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + main.getPackageName(), settings.intent.getDataString());
    }

    @Test
    public void onlyTheDeniedPermissionsReachTheCallbackAndAGrantNothing() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Callback callback = new Callback();
        AndPermission.with(screen).requestCode(100).permission(Permission.STORAGE, Permission.CAMERA).callback(callback).start();
        answer(Manifest.permission.CAMERA);
        // Only STORAGE, the permission not granted, reaches onDenied, and the list is compared in
        // order.
        assertEquals(Arrays.asList(Permission.STORAGE), callback.denied);

        // Resetting the field means any call during the second request would show up.
        callback.denied = null;
        AndPermission.with(screen).requestCode(100).permission(Permission.STORAGE).callback(callback).start();
        answer(Permission.STORAGE);
        // Still null, because a full grant does not call the denial method.
        assertNull(callback.denied);
    }
}
