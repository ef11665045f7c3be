/*
 * Shows the user's profile tab as a pull-to-zoom layout built from three inflated views: header,
 * zoom area and content. The membership tier of the cached UserInfo decides the label, the expiry
 * text and which of the upgrade and renew buttons appear. The unread-message badge is refreshed by
 * calling markAsRead once at start and again on every UnTimer tick. Each result is also
 * rebroadcast as a MessageReadModel over EventBus, and this fragment receives that event itself. A
 * UserInfoUpdateModel event reloads the profile from UserRepository, and the timer is cancelled
 * when the fragment is destroyed.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.model.MessageReadModel;
import com.norvaza.speech.craft.model.UserInfoUpdateModel;
import com.norvaza.speech.craft.ui.message.activity.MessageTypeActivity;
import com.norvaza.speech.craft.ui.user.activity.AuthorityActivity;
import com.norvaza.speech.craft.ui.user.activity.ReNewActivity;
import com.norvaza.speech.craft.ui.user.activity.SettingActivity;
import com.norvaza.speech.craft.ui.user.activity.UserInfoActivity;
import com.norvaza.speech.craft.ui.user.contact.MineContact;
import com.norvaza.speech.craft.ui.user.presenter.MinePresenter;
import com.norvaza.speech.craft.utils.DateUtils;
import com.norvaza.speech.craft.utils.UnTimer;
import com.norvaza.speech.craft.widget.pulltozoomview.PullToZoomScrollViewEx;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MineContact.Presenter> implements View.OnClickListener, MineContact.View, UnTimer.TimerExecute {

    /**
     * These views sit inside views inflated at runtime, so they are looked up by hand in initView
     * instead of by BindView.
     */
    TextView tvRenew;
    ImageView ivUserAvatar;
    TextView tvSetting;
    TextView tvUserName;
    TextView tvExpireTime;
    ImageView ivUserIdentity;
    TextView tvUserUpdate;
    TextView tvMessage;
    FrameLayout flUserInfo;
    TextView tvMessageCount;
    @BindView(R.id.pulltozoomscrollview)
    PullToZoomScrollViewEx pulltozoomscrollview;

    UserInfo userInfo;
    UnTimer mUnTimer;
    public static MineFragment getInstance() {
        MineFragment mineFragment = new MineFragment();
        return mineFragment;
    }

    public MineFragment() {
        // mPresenter is set only by setPresenter in this class, so the presenter must call it back
        // before initView uses mPresenter.
        new MinePresenter(this);
    }


    @Override
    public boolean isRegisterEventBus() {
        // Opts into EventBus so the two Subscribe methods below receive events.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragement;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        userInfo = UserRepository.getInstance().getUserInfo();
        View headerView = null;
        View zoomView = null;
        View contentView = null;
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated with the scroll view as parent for layout params but not attached. The setters
        // below add them.
        headerView = mInflater.inflate(R.layout.mine_header_view, pulltozoomscrollview, false);
        zoomView = mInflater.inflate(R.layout.mine_zoom_view, pulltozoomscrollview, false);
        contentView = mInflater.inflate(R.layout.mine_content_view, pulltozoomscrollview, false);
        pulltozoomscrollview.setHeaderView(headerView);
        pulltozoomscrollview.setZoomView(zoomView);
        pulltozoomscrollview.setScrollContentView(contentView);

        tvUserName = (TextView) zoomView.findViewById(R.id.tv_user_name);
        ivUserAvatar = (ImageView) zoomView.findViewById(R.id.iv_user_avatar);
        tvExpireTime = (TextView) zoomView.findViewById(R.id.tv_expire_time);
        ivUserIdentity = (ImageView) zoomView.findViewById(R.id.iv_user_identity);
        tvUserUpdate = (TextView) zoomView.findViewById(R.id.tv_user_update);
        flUserInfo = (FrameLayout) zoomView.findViewById(R.id.fl_user_info);
        tvRenew = (TextView) zoomView.findViewById(R.id.tv_renew);

        tvSetting = (TextView) contentView.findViewById(R.id.tv_setting);
        tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        tvMessageCount = (TextView) contentView.findViewById(R.id.tv_message_count);

        // Must come after the lookups above, because it writes into those views.
        initUserInfo();
        tvSetting.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        flUserInfo.setOnClickListener(this);
        tvUserUpdate.setOnClickListener(this);
        tvRenew.setOnClickListener(this);
        mUnTimer = new UnTimer(this);
        // The timer is created before the first markAsRead, and each tick calls onTimerExecute,
        // which asks for the count again.
        mUnTimer.createTimer(getContext(), 5000L, 10000L);
        mPresenter.markAsRead();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_user_info:
                loadToUserInfo();
                break;
            case R.id.tv_message:
                loadToMessage();
                break;
            case R.id.tv_renew:
                loadToReNew();
                break;
            case R.id.tv_setting:
                loadToSetting();
                break;
            case R.id.tv_user_update:
                loadToRecharge();
                break;
            default:
                break;
        }
    }

    private void initUserInfo() {
        // With no cached user, every view keeps its layout default.
        if (userInfo != null) {
            tvUserName.setText(userInfo.company_account);
            tvExpireTime.setText(DateUtils.formatDate(userInfo.expire_date, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
            ImageLoaderUtils.loadImage(getActivity(), userInfo.headimgurl, R.drawable.original_photo, ivUserAvatar, true);
            // Tier 0 shows the upgrade button, tier 1 shows renew with a dash-formatted expiry,
            // and tier 3 hides both with a slash-formatted expiry. Any other value keeps the
            // expiry text set above, hides upgrade and leaves renew's visibility unchanged.
            if (userInfo.types == 0) {
                tvExpireTime.setText("普通用户  ");
                ivUserIdentity.setImageResource(R.drawable.low_class_label);
                tvUserUpdate.setVisibility(View.VISIBLE);
                tvRenew.setVisibility(View.GONE);
            } else if (userInfo.types == 1) {
                tvExpireTime.setText("高级会员  " + DateUtils.formatDate(userInfo.expire_date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + "到期");
                ivUserIdentity.setImageResource(R.drawable.mid_class_label);
                tvUserUpdate.setVisibility(View.GONE);
                tvRenew.setVisibility(View.VISIBLE);
            } else if (userInfo.types == 3) {
                tvExpireTime.setText("企业版  " + DateUtils.formatDate(userInfo.expire_date, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") + "到期");
                ivUserIdentity.setImageResource(R.drawable.company_label);
                tvUserUpdate.setVisibility(View.GONE);
                tvRenew.setVisibility(View.GONE);
            } else {
                ivUserIdentity.setImageResource(R.drawable.low_class_label);
                tvUserUpdate.setVisibility(View.GONE);
            }
        }
    }

    private void loadToMessage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MessageTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void loadToReNew() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ReNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void loadToSetting() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    private void loadToUserInfo() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserInfoActivity.class);
        startActivity(intent);
    }

    private void loadToRecharge() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AuthorityActivity.class);
        // Started through the hosting activity so its overridePendingTransition call applies to
        // this launch.
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(-1, -1);
    }


    @Override
    public void setPresenter(MineContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onMarkAsReadSuccess(int count) {
        // Example: a count of 3 shows the badge with the text 3, while 0 or a negative count hides
        // it.
        if (count > 0) {
            tvMessageCount.setVisibility(View.VISIBLE);
            tvMessageCount.setText(count + "");
        } else {
            tvMessageCount.setVisibility(View.GONE);
        }
        // Rebroadcasts the count so other screens can update. unReadMessage here receives it too
        // and sets the badge to the same state again.
        EventBusUtil.sendEvent(new MessageReadModel(count));
    }

    @Override
    public void onMarkAsReadFails(String message, int code) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unReadMessage(MessageReadModel messageReadModel) {
        if (messageReadModel.count > 0) {
            tvMessageCount.setVisibility(View.VISIBLE);
            tvMessageCount.setText(messageReadModel.count + "");
        } else {
            tvMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimerExecute(int type) {
        // The type argument is ignored, so every tick triggers the same refresh.
        mPresenter.markAsRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateModel userInfoUpdateModel) {
        // Reloads from the repository instead of using event data, so the event only signals that
        // something changed.
        this.userInfo = UserRepository.getInstance().getUserInfo();
        initUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnTimer is set only in initView, so this relies on initView having run first.
        mUnTimer.cancelTimer();
    }
}
