/*
 * Shows a confirmation after renewal: account, nickname, membership tier and expiry date, read
 * from the UserRepository singleton. The finish button closes the host activity. No presenter or
 * network call is involved, so the repository must already hold the refreshed user when this view
 * is built.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.utils.DateUtils;

public class ReNewSuccessFragment extends BaseFragment {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    UserInfo userInfo = null;

    @Override
    public int getLayoutId() {
        return R.layout.renew_success_fragment;
    }

    public static ReNewSuccessFragment getInstance() {
        ReNewSuccessFragment reNewSuccessFragment = new ReNewSuccessFragment();
        return reNewSuccessFragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // The user comes straight from the repository. A null result would fail on the next line.
        userInfo = UserRepository.getInstance().getUserInfo();
        tvAccount.setText(userInfo.login_name);
        tvNickname.setText(userInfo.nickname);
        // Same mapping as the renewal screen: 1 and 3 have their own names, while 0 and all other
        // values show the ordinary-user name.
        if(userInfo.types == 0){
            tvVersion.setText("普通用户");
        }else if(userInfo.types == 1){
            tvVersion.setText("高级会员");
        }else if(userInfo.types == 3){
            tvVersion.setText("企业版");
        }else {
            tvVersion.setText("普通用户");
        }
        // Unlike the renewal header, which uses slashes, this date is shown with dashes
        // ("yyyy-MM-dd").
        tvTime.setText(DateUtils.formatDate(userInfo.expire_date,"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
