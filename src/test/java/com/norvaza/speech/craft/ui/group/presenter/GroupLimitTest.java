package com.norvaza.speech.craft.ui.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.ui.group.activity.AddGroupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The membership limit on groups created (KEWCJQZSL), checked by AddGroupPresenter before it creates. */
@RunWith(RobolectricTestRunner.class)
public class GroupLimitTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    private static int ownGroups() {
        JsonObject r = TestSupport.call("GET", "usergroup/list.cl", "token", UserRepository.getInstance().getTokenInfo());
        int own = 0;
        for (int i = 0; i < r.getAsJsonArray("data").size(); i++) {
            own += r.getAsJsonArray("data").get(i).getAsJsonObject().get("own").getAsInt();
        }
        return own;
    }

    @Test
    public void aUserWithAllTheirGroupsIsRefusedANewOneAndAUserUnderTheLimitIsNot() {
        for (int under = 0; under <= 1; under++) {
            LoginResponse login = TestSupport.newUser("kewc");
            int limit = login.getAuthority().getKEWCJQZSL();
            assertTrue(limit < Integer.MAX_VALUE);
            for (int i = 0; i < limit - under; i++) {
                TestSupport.call("POST", "usergroup/edit.cl", "token", login.token, "group_name", "群" + i, "openCircle", "1");
            }
            ActivityController<AddGroupActivity> controller = Robolectric.buildActivity(AddGroupActivity.class, new Intent()).setup();
            Activity screen = controller.get();
            ((EditText) screen.findViewById(R.id.et_group_name)).setText("新群组");
            screen.findViewById(R.id.tv_once_create).performClick();
            String expected = under == 0 ? "用户只能创建" + limit + "个群组！" : "创建成功！";
            TestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(under == 1, screen.isFinishing());
            assertEquals(limit, ownGroups());
            controller.pause().stop().destroy();
        }
    }
}
