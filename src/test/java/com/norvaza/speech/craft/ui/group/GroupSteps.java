/*
 * Helpers shared by the group tests, in two kinds. Server steps call the test server through
 * TestSupport.call and fail the test unless status is 1; these create groups, make a user join,
 * and read groups and members. Screen steps poll the main looper until text or a toast appears,
 * find a view by its exact text and click it the way a finger would, and start or return from
 * screens through Robolectric. Callers switch the app's login with as before opening screens whose
 * requests use the stored token.
 */
package com.norvaza.speech.craft.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.ui.group.activity.GroupDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the group and message tests: groups, members and invitations set up through the
 * server's own endpoints, switching the logged-in user, and finding and clicking what a screen shows.
 */
public final class GroupSteps {

    private GroupSteps() {
    }

    /** Logs the app in as this user (the presenters read the stored token for every request). */
    public static void as(LoginResponse user) {
        TestSupport.login(user.user.company_account, "secret1");
    }

    /**
     * Asserts the response status is 1, putting the whole response in the failure message, and
     * returns only its data element; every server step goes through here.
     */
    public static JsonElement data(String method, String path, String... params) {
        JsonObject r = TestSupport.call(method, path, params);
        assertEquals(r.toString(), 1, r.get("status").getAsInt());
        return r.get("data");
    }

    /** A group the owner creates on the server; returns its id. */
    public static String group(LoginResponse owner, String name) {
        // The group is created with openCircle set, which the group tests later read back as true
        // until the circle is closed.
        return data("POST", "usergroup/edit.cl", "token", owner.token, "group_name", name, "openCircle", "1")
                .getAsJsonObject().get("id").getAsString();
    }

    /** The owner invites the user, who agrees on the server: the user becomes a member. */
    public static void join(LoginResponse owner, String groupId, LoginResponse member) {
        // After the invitation, the member's pending messages are scanned for the one whose theway
        // equals this group id, and only that one is accepted. Other pending invitations are left
        // as they are. If no message matches, nothing is accepted and the user stays outside the
        // group.
        data("POST", "usergroup/inviteToJoinGroup.cl", "token", owner.token, "group_ids", groupId, "user_id", member.user.user_id);
        for (JsonElement m : data("GET", "app/messageList.cl", "token", member.token, "message_type", "2", "message_status", "1").getAsJsonArray()) {
            if (groupId.equals(m.getAsJsonObject().get("theway").getAsString())) {
                data("POST", "app/operateRequest.cl", "token", member.token, "id", m.getAsJsonObject().get("id").getAsString(), "operating_status", "1");
            }
        }
    }

    /** The groups the server lists for the user. */
    public static List<GroupInfo> groups(LoginResponse user) {
        List<GroupInfo> out = new ArrayList<>();
        for (JsonElement g : data("GET", "usergroup/list.cl", "token", user.token).getAsJsonArray()) {
            // Each array element is mapped straight into a GroupInfo, so fields the server omits
            // keep their Java defaults.
            out.add(new Gson().fromJson(g, GroupInfo.class));
        }
        return out;
    }

    /** The group as the server lists it for the user, or null when the user is not in it. */
    public static GroupInfo groupOf(LoginResponse user, String groupId) {
        // Scans the user's whole group list on every call, so each lookup is one server request.
        for (GroupInfo g : groups(user)) {
            if (g.id.equals(groupId)) {
                return g;
            }
        }
        return null;
    }

    /** The nicknames of the group's members on the server. */
    public static List<String> members(LoginResponse user, String groupId) {
        List<String> out = new ArrayList<>();
        for (JsonElement u : data("GET", "usergroup/groupUsers.cl", "token", user.token, "group_id", groupId).getAsJsonArray()) {
            out.add(u.getAsJsonObject().get("nickname").getAsString());
        }
        return out;
    }

    /** Runs the main looper, moving its clock on (the refresh layouts post their page swaps delayed), until the condition holds. */
    public static void until(Callable<Boolean> condition) {
        // Each poll first moves the looper clock on by 100 ms and runs what is due, then asks the
        // condition; how long this keeps trying is up to TestSupport.idleUntil.
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    public static List<String> texts(Activity activity) {
        // A condition that is already true runs exactly one 100 ms step, so delayed posts have a
        // chance to run before the screen's texts are read.
        until(() -> true);
        TestSupport.settle();
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    /** The latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text, if still the
        // latest, already satisfies it.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void waitText(Activity activity, String text) {
        // The text must match a whole item of the screen's text list exactly; a label that only
        // contains it does not count.
        until(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Clicks what shows the text as a user would: the view, its row, or a list item. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks what shows the text within this part of a screen. */
    public static void click(View root, String text) {
        // find returns the first visible TextView, searching depth first, whose trimmed text
        // equals the given text. The loop then climbs to the nearest clickable ancestor. If an
        // AdapterView is met first, it clicks the item at the view's position instead and stops.
        // If the root is reached with nothing clickable, the topmost view reached is clicked.
        View view = find(root, text);
        assertNotNull("no view shows " + text + " in " + TestSupport.texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                TestSupport.settle();
                return;
            }
            view = parent;
        }
        view.performClick();
        TestSupport.settle();
    }

    private static View find(View view, String text) {
        // A hidden or gone view hides its whole subtree, so text inside it is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the next screen the app opened, which must be of this type. */
    public static <T extends Activity> T next(Class<T> type) {
        // Each call uses up one started intent, so two screens opened in a row are read in the
        // order they were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the app's own intent, so the extras the caller put in reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it, as Android does. */
    public static void back(Activity parent, Activity child) {
        // The child must already be finishing, so this is called only after the action that closes
        // it.
        assertEquals(true, child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.settle();
    }

    /** Opens a screen with an intent, as its caller in the app does. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of one tab of the main screen. */
    public static View page(android.support.v4.app.FragmentActivity main, Class<?> tab) {
        // Returns the first fragment of the tab's class; its view is null if the fragment has not
        // created one yet.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The group's details screen as the user opens it from the group list. */
    public static GroupDetailsActivity details(LoginResponse viewer, String groupId) {
        // Passes the GroupInfo as the server lists it for this viewer; if the viewer is not in the
        // group, the extra is null.
        return open(GroupDetailsActivity.class, new Intent().putExtra("groupInfo", groupOf(viewer, groupId)));
    }
}
