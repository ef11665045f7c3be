/*
 * Shows the user's membership and offers three renewal packages, then drives payment and reloads
 * the profile afterwards. initView fills the header from the presenter's cached UserInfo, wires
 * the buttons and asks the presenter for the base package. onGetMealInfoSuccess expands that
 * package into a list shared with ReNewAdapter. Submitting opens PayActivity with the adapter's
 * selected package. A PayEvent from the bus makes the presenter fetch the server profile, and on
 * success the fragment opens the success screen, finishes its activity and broadcasts a user-info
 * update.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvoro.pay.event.PayEvent;
import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ImageLoaderUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.ReNewAdapter;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.MealRequest;
import com.norvaza.speech.craft.model.UserInfoUpdateModel;
import com.norvaza.speech.craft.ui.user.activity.PayActivity;
import com.norvaza.speech.craft.ui.user.activity.ReNewSuccessActivity;
import com.norvaza.speech.craft.ui.user.activity.SerialReNewActivity;
import com.norvaza.speech.craft.ui.user.contact.ReNewContact;
import com.norvaza.speech.craft.ui.user.presenter.ReNewPresenter;
import com.norvaza.speech.craft.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ReNewFragment extends BaseFragment<ReNewContact.Presenter> implements ReNewContact.View {

    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.rv_renew)
    RecyclerView rvRenew;
    @BindView(R.id.tv_serial_update)
    TextView tvSerialUpdate;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;

    UserInfo userInfo;
    private MealInfo mealInfo;
    /**
     * The same list instance is handed to ReNewAdapter, so it must be changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<MealInfo> mReNewInfo = new ArrayList<>();

    ReNewAdapter mReNewAdapter;

    public ReNewFragment() {
        new ReNewPresenter(this);
    }

    public static ReNewFragment getInstance() {
        ReNewFragment reNewFragment = new ReNewFragment();
        return reNewFragment;
    }

    /**
     * Registration is needed for payEvent to receive PayEvent posts; without it, a finished
     * payment would never trigger the profile refresh.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.renew_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

        // The presenter must return a non-null UserInfo here, because its fields are read right
        // away.
        userInfo = mPresenter.getUserInfo();
        ImageLoaderUtils.loadImage(getContext(),userInfo.headimgurl , R.drawable.original_photo, ivUserAvatar,false);
        tvUserName.setText(userInfo.nickname);
        mReNewAdapter = new ReNewAdapter(getContext(), mReNewInfo, userInfo);
        rvRenew.setAdapter(mReNewAdapter);
        rvRenew.setLayoutManager(new LinearLayoutManager(getContext()));

        // Types 1 and 3 add the expiry date, reformatted from "yyyy-MM-dd HH:mm:ss" to
        // "yyyy/MM/dd", and use their own label icon. Type 0 and any other value get the
        // ordinary-user text and icon.
        if(userInfo.types == 0){
            tvUserType.setText("普通用户  ");
            tvUserName.setCompoundDrawablesRelative(null,null, ContextCompat.getDrawable(getContext(),R.drawable.low_class_label),null);
        }else if(userInfo.types == 1){
            tvUserType.setText("高级会员  " + DateUtils.formatDate(userInfo.expire_date, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
            tvUserName.setCompoundDrawablesRelative(null,null, ContextCompat.getDrawable(getContext(),R.drawable.mid_class_label),null);
        }else if(userInfo.types == 3){
            tvUserType.setText("企业版  " + DateUtils.formatDate(userInfo.expire_date, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
            tvUserName.setCompoundDrawablesRelative(null,null, ContextCompat.getDrawable(getContext(),R.drawable.company_label),null);
        }else {
            tvUserType.setText("普通用户  ");
            tvUserName.setCompoundDrawablesRelative(null,null, ContextCompat.getDrawable(getContext(),R.drawable.low_class_label),null);
        }

        tvSerialUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SerialReNewActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(-1,-1);
            }
        });

        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                charge();
            }
        });

        // The answer arrives in onGetMealInfoSuccess or onGetMealInfoFails. The adapter shows an
        // empty list until then.
        mPresenter.getMealInfo(new MealRequest());

    }

    private void charge() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PayActivity.class);
        // Whatever the adapter reports as selected is passed under the "mealInfo" extra, and
        // PayActivity reads it from there.
        intent.putExtra("mealInfo", mReNewAdapter.getSelectMealInfo());
        startActivity(intent);
        getActivity().overridePendingTransition(-1,-1);
    }

    @Override
    public void setPresenter(ReNewContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetMealInfoSuccess(MealInfo mealInfo) {
        // For a base package of serviceday 30 and unit_price 100, the list becomes (30, 100, 1),
        // (60, 200, 2) and (90, 300, 3), where the last value is mealTimes.
        this.mealInfo = mealInfo;
        // Clearing first keeps repeated callbacks from stacking several sets of three entries.
        mReNewInfo.clear();
        // Offer one, two and three times the base package
        for(int i=0;i<3;i++){
            MealInfo temp = new MealInfo();
            temp.serviceday  = mealInfo.serviceday * (i+1);
            temp.unit_price  = mealInfo.unit_price * (i+1);
            temp.mealTimes   = i+1;
            mReNewInfo.add(temp);
        }
        mReNewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMealInfoFails(String message, Integer code) {
        ToastUtils.show(getActivity(), message);
    }

    /**
     * This runs after payEvent asked for fresh server data. The host activity is finished so the
     * renewal screen does not stay in the back stack, and UserInfoUpdateModel tells other
     * subscribers to reload the user.
     */
    @Override
    public void onServerUserInfoSuccess(UserInfo userInfo) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ReNewSuccessActivity.class);
        startActivity(intent);
        getActivity().finish();
        EventBusUtil.sendEvent(new UserInfoUpdateModel());

    }

    @Override
    public void onServerUserInfoFails(String message, Integer code) {
    }

    /**
     * Any PayEvent triggers the refresh; the event's contents are not inspected.
     */
    @Subscribe
    public void payEvent(PayEvent payEvent){
        mPresenter.getServerUserInfo();
    }


}
