/*
 * Covers upgrade, renewal, payment and serial-number screens against the server, which refuses
 * every serial, while PayTask returns whatever result the test sets. `open` and `next` record
 * every controller so that `closeScreens` can destroy them after each test. `plan` rebuilds the
 * price the screens should show from pay/getPayBaseInfo.cl, and `serverUser` reads the user
 * straight from the server to confirm that the account type never changes. `tapUntilStarted`
 * covers the delay before the plan arrives.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upgrade, renewal, payment and serial numbers: the billing stand-ins answer
 * unpaid, the server refuses every serial number, and the user stays a 普通用户 on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipPurchaseTest {

    /**
     * Every controller created through `open`, in creation order, so `closeScreens` can destroy
     * the newest first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Screens opened here are destroyed, so their EventBus subscriptions do not reach later tests. */
    @After
    public void closeScreens() {
        // Resets the PayTask result so a later test does not get this test's answer.
        PayTask.setResultForTest(null);
        // Destroys in reverse order, so screens started from others go before the screens that
        // started them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the next activity the app started (as TestSupport.startNext, but kept for closing). */
    @SuppressWarnings("unchecked")
    private Activity next() throws ClassNotFoundException {
        // `get` consumes the start request, unlike `peek`, so each call returns the next started
        // screen once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        // Builds the class named in the intent and passes the intent itself, so extras such as
        // mealInfo reach the new screen.
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static boolean started() {
        // Peeks without consuming, so a later `next` still finds the same request.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static void toastShown(String text) {
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JsonObject serverUser() {
        // Uses the token the app stored but asks the server, so checks do not depend on the app's
        // cached user.
        JsonObject r = TestSupport.call("GET", "user/userInfo.cl", "token", UserRepository.getInstance().getTokenInfo());
        return r.getAsJsonObject("data");
    }

    /** The renewal plan as the server sends it, ×times, as ReNewFragment builds it. */
    private static MealInfo plan(int times) {
        JsonObject base = TestSupport.call("GET", "pay/getPayBaseInfo.cl", "token",
                UserRepository.getInstance().getTokenInfo()).getAsJsonObject("data");
        MealInfo meal = new MealInfo();
        // Both fields scale by `times`; if the server sent 30 days at 10.0, times 2 gives 60 days
        // at 20.0.
        meal.serviceday = base.get("serviceday").getAsInt() * times;
        meal.unit_price = base.get("unit_price").getAsFloat() * times;
        meal.mealTimes = times;
        return meal;
    }

    /** Taps the upgrade button until the plan has arrived and PayActivity starts (as a user would). */
    private static void tapUntilStarted(View button) {
        // A tap before the plan has loaded starts nothing, so it is repeated; checking `started`
        // first means at most one start request is made.
        TestSupport.idleUntil(() -> {
            if (!started()) {
                button.performClick();
            }
            return started();
        });
    }

    @Test
    public void upgradeFromTheMineTabRefusesTheSerialAndOffersThePlanOnline() throws Exception {
        TestSupport.newUser("upg");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_tab_mine).performClick();
        TestSupport.settle();
        // Drops starts made while MainActivity was set up, so `next` returns the upgrade screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View update = main.findViewById(R.id.tv_user_update);
        assertEquals(View.VISIBLE, update.getVisibility()); // types 0 from the server
        update.performClick();
        Activity upgrade = next();
        assertTrue(upgrade instanceof AuthorityActivity);
        assertTrue(TestSupport.texts(upgrade.getWindow().getDecorView())
                .containsAll(Arrays.asList("升级等级", "在线升级", "序列号升级", "立即升级")));

        // serial: an empty number is caught by the screen, any other is refused by the server
        upgrade.findViewById(R.id.rb_serial_update).performClick();
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.rl_serial).getVisibility());
        upgrade.findViewById(R.id.tv_once_update).performClick();
        // An empty serial is rejected on the screen itself, so the toast can be read at once.
        assertEquals("请输入正确的序列号！", ShadowToast.getTextOfLatestToast());
        ((EditText) upgrade.findViewById(R.id.et_serial)).setText("SN-2024-0001");
        upgrade.findViewById(R.id.tv_once_update).performClick();
        toastShown("序列号无效!");
        assertFalse(upgrade.isFinishing());
        // Both the server and the app's cached user still have type 0 after the refusal.
        assertEquals(0, serverUser().get("types").getAsInt());
        assertEquals(0, UserRepository.getInstance().getUserInfo().types);

        // online: the plan from /pay/getPayBaseInfo.cl goes to the payment sheet
        upgrade.findViewById(R.id.rb_online_update).performClick();
        assertEquals(View.GONE, upgrade.findViewById(R.id.rl_serial).getVisibility());
        tapUntilStarted(upgrade.findViewById(R.id.tv_once_update));
        Activity pay = next();
        assertTrue(pay instanceof PayActivity);
        // The label is a currency sign followed by the float's own string form of the plan price,
        // such as "20.0".
        assertEquals("\uffe5" + plan(1).unit_price, TestSupport.text(pay, R.id.tv_pay_money));
    }

    @Test
    public void renewalOffersThreePlansWithTheirNewExpiryAndLeadsToPayOrSerial() throws Exception {
        LoginResponse login = TestSupport.newUser("ren");
        Activity renew = open(ReNewActivity.class, new Intent());
        RecyclerView list = renew.findViewById(R.id.rv_renew);
        // The three plans are bound after the base info arrives, so this polls for three rows.
        TestSupport.idleUntil(() -> list.getChildCount() == 3);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        List<String> texts = TestSupport.texts(renew.getWindow().getDecorView());
        assertTrue(texts.contains("续费"));
        assertTrue(texts.contains("普通用户"));
        for (int times = 1; times <= 3; times++) {
            MealInfo meal = plan(times);
            Calendar expiry = Calendar.getInstance();
            // The expected expiry is the login's expire_date plus that plan's service days,
            // formatted the same way as on screen.
            expiry.setTime(ymd.parse(login.user.expire_date));
            expiry.add(Calendar.DAY_OF_MONTH, meal.serviceday);
            assertTrue(texts.containsAll(Arrays.asList(meal.serviceday + "天", ymd.format(expiry.getTime()),
                    String.valueOf(meal.unit_price))));
        }

        // the second plan is picked and goes to the payment sheet
        list.getChildAt(1).performClick();
        // Lets the selection settle before submitting, so the second plan is the one sent.
        TestSupport.settle();
        renew.findViewById(R.id.tv_sumbit).performClick();
        // Peeks first so the mealInfo extra can be read; `next` then consumes the same request.
        Intent payIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        MealInfo sent = (MealInfo) payIntent.getSerializableExtra("mealInfo");
        // The second row corresponds to mealTimes 2.
        assertEquals(2, sent.mealTimes);
        Activity pay = next();
        assertTrue(pay instanceof PayActivity);
        assertEquals("\uffe5" + plan(2).unit_price, TestSupport.text(pay, R.id.tv_pay_money));

        // The renewal screen is still open, and its serial link starts SerialReNewActivity.
        renew.findViewById(R.id.tv_serial_update).performClick();
        assertTrue(next() instanceof SerialReNewActivity);
    }

    @Test
    public void bothPayChannelsEndUnpaidAndTheUserStaysAsTheServerHasIt() {
        LoginResponse login = TestSupport.newUser("pay");
        // The sheet is given plan(2) directly, as ReNewActivity would pass it.
        Intent intent = new Intent().putExtra("mealInfo", plan(2));
        PayActivity pay = open(PayActivity.class, intent);

        // WeChat (the default): the order goes to the WeChat SDK, which finds no WeChat here
        pay.findViewById(R.id.tv_once_pay).performClick();
        toastShown("请先安装微信");

        // Alipay: the stand-in answers 6001 (cancelled); the sheet stays open, nothing is paid
        ShadowToast.reset();
        pay.findViewById(R.id.rb_zfb_pay).performClick();
        pay.findViewById(R.id.tv_once_pay).performClick();
        TestSupport.settle(); // the order, then the stand-in's answer on its own thread
        TestSupport.settle();
        assertFalse(pay.isFinishing()); // nothing is shown for a cancelled Alipay payment
        // ShadowToast was reset above, so null means no toast at all followed the Alipay attempt.
        assertNull(ShadowToast.getTextOfLatestToast());

        JsonObject user = serverUser();
        assertEquals(0, user.get("types").getAsInt());
        // The expiry on the server is unchanged, so neither attempt renewed anything.
        assertEquals(login.user.expire_date, user.get("expire_date").getAsString());
    }

    @Test
    public void aPaidStandInClosesTheSheetAndTheScreensReReadTheUserFromTheServer() throws Exception {
        // Set before any screen opens so that the Alipay call on the pay sheet returns this
        // result.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");

        // upgrade: PayEvent reaches AuthorityActivity, which re-reads the user and closes
        TestSupport.newUser("paid");
        AuthorityActivity upgrade = open(AuthorityActivity.class, new Intent());
        tapUntilStarted(upgrade.findViewById(R.id.tv_once_update));
        Activity pay = next();
        pay.findViewById(R.id.rb_zfb_pay).performClick();
        pay.findViewById(R.id.tv_once_pay).performClick();
        // With this result the sheet finishes by itself, which the screen behind it reacts to.
        TestSupport.idleUntil(pay::isFinishing);
        toastShown("升级完成！");
        assertTrue(upgrade.isFinishing());
        // The cached type is still 0 because it was re-read from the server, which did not change
        // it.
        assertEquals(0, UserRepository.getInstance().getUserInfo().types);
        assertEquals(0, serverUser().get("types").getAsInt());

        // renewal: PayEvent reaches ReNewFragment, which re-reads the user and shows the result page
        closeScreens();
        // `closeScreens` has already destroyed these controllers; clearing the list stops the
        // @After pass from destroying them again.
        opened.clear();
        // `closeScreens` reset the PayTask result to null, so it is set again for the renewal
        // half.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        TestSupport.newUser("paid");
        Activity renew = open(ReNewActivity.class, new Intent());
        TestSupport.idleUntil(() -> ((RecyclerView) renew.findViewById(R.id.rv_renew)).getChildCount() == 3);
        renew.findViewById(R.id.tv_sumbit).performClick();
        pay = next();
        pay.findViewById(R.id.rb_zfb_pay).performClick();
        pay.findViewById(R.id.tv_once_pay).performClick();
        // Waits for ReNewSuccessActivity's start request before checking which screens have
        // finished.
        TestSupport.idleUntil(MembershipPurchaseTest::started);
        assertTrue(pay.isFinishing());
        assertTrue(renew.isFinishing());
        assertTrue(next() instanceof ReNewSuccessActivity);
        assertEquals(0, serverUser().get("types").getAsInt());
    }

    @Test
    public void serialRenewalShowsTheServersRefusal() throws Exception {
        TestSupport.newUser("ser");
        Activity serial = open(SerialReNewActivity.class, new Intent());
        // The serial renewal screen sets this title itself.
        assertEquals("序列号续费", TestSupport.text(serial, R.id.tv_title));
        serial.findViewById(R.id.tv_once_update).performClick();
        // The empty-input message here says 序号, not the 序列号 used on the upgrade screen.
        assertEquals("请输入正确的序号！", ShadowToast.getTextOfLatestToast());
        ((EditText) serial.findViewById(R.id.et_serial)).setText("SN-2024-0002");
        serial.findViewById(R.id.tv_once_update).performClick();
        toastShown("序列号无效!");
        assertFalse(serial.isFinishing());
        // A refused serial starts no other screen.
        assertFalse(started());
        assertEquals(0, serverUser().get("types").getAsInt());
    }

    @Test
    public void rechargeDialogShowsTheServersRefusalAndLinksToTheUpgrade() throws Exception {
        TestSupport.newUser("rch");
        Activity dialog = open(RechargeActivity.class, new Intent());
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确的序号！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_serial)).setText("SN-2024-0003");
        dialog.findViewById(R.id.tv_sure).performClick();
        toastShown("序列号无效!");
        assertFalse(dialog.isFinishing());
        assertEquals(0, serverUser().get("types").getAsInt());

        // The more-functions link leads to the upgrade screen.
        dialog.findViewById(R.id.tv_more_func).performClick();
        assertTrue(next() instanceof AuthorityActivity);
    }
}
