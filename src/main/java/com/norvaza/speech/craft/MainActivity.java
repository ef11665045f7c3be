/*
 * Hosts a four-page ViewPager with a custom bottom tab bar and keeps the two in step. initView
 * runs on creation and again on every new intent. It requests storage and camera permissions,
 * creates the presenter and fetches speech data, builds the fragments, and attaches the listeners.
 * select() restyles the tabs and is reached both from page swipes and from tab clicks. A
 * successful fetch is rebroadcast as two EventBus events, a lost-login code opens the login
 * screen, and an unread-message event toggles a badge on the last tab.
 */
package com.norvaza.speech.craft;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.net.http.CodeAPI;
import com.norvaza.permission.AndPermission;
import com.norvaza.permission.Permission;
import com.norvaza.permission.PermissionNo;
import com.norvaza.permission.Rationale;
import com.norvaza.permission.RationaleListener;
import com.norvaza.speech.craft.adapter.BaseViewPagerAdapter;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.event.LabelChangeEvent;
import com.norvaza.speech.craft.event.SpeechChangeEvent;
import com.norvaza.speech.craft.model.MessageReadModel;
import com.norvaza.speech.craft.ui.base.BaseActivity;
import com.norvaza.speech.craft.ui.group.fragment.GroupFragment;
import com.norvaza.speech.craft.ui.home.contact.SpeechContact;
import com.norvaza.speech.craft.ui.home.fragment.SpeechFragment;
import com.norvaza.speech.craft.ui.home.presenter.SpeechPresenter;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.ui.user.fragment.MineFragment;
import com.norvaza.speech.craft.ui.wechat.fragment.WeChatCircleUserFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<SpeechPresenter> implements SpeechContact.MainView,View.OnClickListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_tab_home)
    ImageView ivTabHome;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.ll_tab_home)
    LinearLayout llTabHome;
    @BindView(R.id.iv_tab_wechat_circle)
    ImageView ivTabWechatCircle;
    @BindView(R.id.tv_tab_wechat_circle)
    TextView tvTabWechatCircle;
    @BindView(R.id.ll_tab_wechat_circle)
    LinearLayout llTabWechatCircle;
    @BindView(R.id.iv_tab_group)
    ImageView ivTabGroup;
    @BindView(R.id.tv_tab_group)
    TextView tvTabGroup;
    @BindView(R.id.ll_tab_group)
    LinearLayout llTabGroup;
    @BindView(R.id.iv_tab_mine)
    ImageView ivTabMine;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;
    @BindView(R.id.ll_tab_mine)
    LinearLayout llTabmine;
    @BindView(R.id.v_tab_message_mine)
    View vTabMessageMine;
    SpeechFragment mSpeechFragment;
    WeChatCircleUserFragment mWeChatCircleFragment;
    GroupFragment mGroupFragment;
    MineFragment mMineFragment;
    List<Fragment> mFragments;
    /**
     * Uptime in milliseconds of the previous back press, which onBackPressed compares against to
     * detect a second press within two seconds.
     */
    private long preBackPressTime;
    /**
     * Index of the highlighted tab and the shown page. It starts at 0, and initView does not reset
     * it, so a new intent restores the last selected position.
     */
    private int mCurrentPosition = 0;
    /**
     * Set to the latest instance in onCreate and onNewIntent, so other code can reach it
     * statically.
     */
    public static MainActivity mainActivity;
    /**
     * Number of back presses in the current two-second window; a press after the window resets it
     * to 1.
     */
    private long pressTimes;

    @Override
    public boolean isRegisterEventBus() {
        // Opts this activity in to EventBus, which the @Subscribe method unReadMessage needs in
        // order to receive events.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initView uses the @BindView fields, which stay null
        // until the views are bound.
        initView();
        mainActivity = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the whole setup: the permission request, the data fetch, and a fresh
        // fragment list and adapter. mCurrentPosition still keeps the previously selected tab.
        initView();
        mainActivity = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public int getStateColor() {
        return R.color.transparent;
    }

    private void initView() {

        // Requests storage and camera permissions under request code 100. callback(this) routes
        // the result to this activity's annotated methods, so a denial reaches getPerssionNo
        // through @PermissionNo(100).
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.STORAGE, Permission.CAMERA)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Shows the library's rationale dialog, and the user's choice resumes
                            // or cancels the request through the given Rationale.
                            AndPermission.rationaleDialog(MainActivity.this, rationale).show();

                    }
                })
                .start();

        // The first presenter call requests the speech data, and the result comes back through
        // onSpeechCraftSuccess or onSpeechCraftFails.
        mPresenter = new SpeechPresenter(this);
        mPresenter.getSpeechCraftInfo(new BaseRequest());
        // The order of the fragment list fixes the page indices (0 speech, 1 WeChat circle, 2
        // group, 3 mine), which must match the cases in select() and onClick().
        mFragments = new ArrayList<>();
        mSpeechFragment = SpeechFragment.getInstance();
        mWeChatCircleFragment = WeChatCircleUserFragment.getInstance();
        mGroupFragment = GroupFragment.getInstance();
        mMineFragment = MineFragment.getInstance();
        mFragments.add(mSpeechFragment);
        mFragments.add(mWeChatCircleFragment);
        mFragments.add(mGroupFragment);
        mFragments.add(mMineFragment);
        viewPager.setAdapter(new BaseViewPagerAdapter(this, getSupportFragmentManager(), mFragments, null));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page restyles the tab bar through select, keeping the page and the
                // tabs in step.
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The limit equals the page count (4), so once created every fragment is kept instead of
        // being destroyed when it goes off-screen.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(mCurrentPosition);
        // Called explicitly because setCurrentItem does not fire onPageSelected when the position
        // is unchanged, for example 0 on first launch, and the tabs would otherwise stay unstyled.
        select(mCurrentPosition);
        llTabHome.setOnClickListener(this);
        llTabWechatCircle.setOnClickListener(this);
        llTabGroup.setOnClickListener(this);
        llTabmine.setOnClickListener(this);
    }

    /**
     * 申请权限失败。
     */
    @PermissionNo(100)
    private void getPerssionNo(@NonNull List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 300)
                    .setTitle(R.string.permission_title_permission_failed)
                    .setMessage(R.string.permission_storage_permission_failed)
                    .setPositiveButton(R.string.permission_setting)
                    .setNegativeButton(R.string.permission_cancel, null)
                    .show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 300 is handled; it is the request code of the settings dialog opened by
        // getPerssionNo, and returning from settings shows a toast.
        switch (requestCode) {
            case 300: {// 从设置页面返回
                Toast.makeText(this, "位置返回", Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    /**
     * Stores the position, resets all four tabs to the unselected style, then highlights only the
     * chosen tab. An index outside 0–3 leaves every tab unselected but is still stored.
     */
    public void select(int position) {
        mCurrentPosition = position;
        clearBackgroundResouce();
        switch (position) {
            case 0:
                ivTabHome.setImageResource(R.drawable.tab_home_select_icon);
                tvTabHome.setTextColor(getResources().getColor(R.color.color_2486DD));
                break;
            case 1:
                ivTabWechatCircle.setImageResource(R.drawable.tab_wechat_select_icon);
                tvTabWechatCircle.setTextColor(getResources().getColor(R.color.color_2486DD));
                break;
            case 2:
                ivTabGroup.setImageResource(R.drawable.tab_group_select_icon);
                tvTabGroup.setTextColor(getResources().getColor(R.color.color_2486DD));
                break;
            case 3:
                ivTabMine.setImageResource(R.drawable.tab_my_select_icon);
                tvTabMine.setTextColor(getResources().getColor(R.color.color_2486DD));
                break;
        }
    }

    /**
     * Resets every tab icon and label to the unselected grey so that select can then highlight
     * exactly one tab.
     */
    private void clearBackgroundResouce() {
        ivTabHome.setImageResource(R.drawable.tab_home_unselect_icon);
        ivTabWechatCircle.setImageResource(R.drawable.tab_wechat_unselect_icon);
        ivTabGroup.setImageResource(R.drawable.tab_group_unselect_icon);
        ivTabMine.setImageResource(R.drawable.tab_my_unselect_icon);
        tvTabHome.setTextColor(getResources().getColor(R.color.color_939393));
        tvTabWechatCircle.setTextColor(getResources().getColor(R.color.color_939393));
        tvTabGroup.setTextColor(getResources().getColor(R.color.color_939393));
        tvTabMine.setTextColor(getResources().getColor(R.color.color_939393));
    }

    @Override
    public void onClick(View v) {
        // Each tab click selects its index first, then jumps to that page without animation. If
        // the page changes, onPageSelected calls select again with the same index, which repeats
        // the same styling.
        switch (v.getId()) {
            case R.id.ll_tab_group:
                select(2);
                viewPager.setCurrentItem(mCurrentPosition, false);
                break;
            case R.id.ll_tab_home:
                select(0);
                viewPager.setCurrentItem(mCurrentPosition, false);
                break;
            case R.id.ll_tab_mine:
                select(3);
                viewPager.setCurrentItem(mCurrentPosition, false);
                break;
            case R.id.ll_tab_wechat_circle:
                select(1);
                viewPager.setCurrentItem(mCurrentPosition, false);
                break;
        }
    }


    @Override
    public void setPresenter(SpeechContact.Presenter presenter) {
        // Accepts only a SpeechPresenter; passing any other Presenter type makes the cast throw
        // ClassCastException.
        mPresenter = (SpeechPresenter) presenter;
    }

    @Override
    public void onSpeechCraftSuccess(LabelSpeechResponse labelSpeechResponse) {
        // The response body is not used; the two posted events notify speech-change and
        // label-change subscribers.
        EventBusUtil.sendEvent(new SpeechChangeEvent());
        EventBusUtil.sendEvent(new LabelChangeEvent());
    }

    @Override
    public void onSpeechCraftFails(String message, int code) {
        // Only the lost-login code is acted on, by opening the login screen; other failures
        // produce no visible effect here.
        if (CodeAPI.STATUS_LOGIN_LOSE == code) {
            LoginRegActivity.loadToLogin(this);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBackPressed() {
        // Uptime is monotonic, so wall-clock changes cannot stretch or shrink the two-second
        // window.
        long cBackPressTime = SystemClock.uptimeMillis();
        // Example: a press at t sets pressTimes to 1 and shows the toast. A press at t+1500 ms is
        // within 2000 ms, so pressTimes becomes 2 and finish runs. A press at t+2500 ms instead
        // resets pressTimes to 1 and shows the toast again.
        if (cBackPressTime - preBackPressTime < 2 * 1000) {
            pressTimes += 1;
            if (pressTimes >= 2) {
                finish();
            }
        } else {
            pressTimes = 1;
        }
        if (pressTimes == 1) {
            // The cast assumes the resource holds plain text, because getText returns a
            // CharSequence.
            String doubleExit = (String) getResources().getText(R.string.double_exit);
            Toast.makeText(this, doubleExit, Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so each window is measured from the most recent press rather
        // than from the first.
        preBackPressTime = cBackPressTime;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key without starting key tracking. The hardware back
        // key therefore moves the task to the background, keeping the activity alive, instead of
        // reaching onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unReadMessage(final MessageReadModel messageReadModel) {
        // A count of zero or less hides the badge dot, and any positive count shows it. MAIN
        // thread mode lets the view be changed even when the event is posted from another thread.
        if (messageReadModel.count > 0) {
            vTabMessageMine.setVisibility(View.VISIBLE);
        } else {
            vTabMessageMine.setVisibility(View.GONE);
        }
    }
}
