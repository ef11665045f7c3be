/*
 * Feedback form that checks a contact entry and the message text on the device, then submits both
 * through its presenter. The constructor creates a FeedBackPresenter with this view. Within this
 * class, mPresenter is assigned only in setPresenter, which feedBack relies on. A counter shows
 * the message length against 500 after each edit. Success shows a thank-you toast and finishes the
 * activity; failure shows the error text.
 */
package com.norvaza.speech.craft.ui.user.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.request.FeedBackRequest;
import com.norvaza.speech.craft.ui.user.contact.FeedBackContact;
import com.norvaza.speech.craft.ui.user.presenter.FeedBackPresenter;
import com.norvaza.speech.craft.utils.RegexUtils;

public class FeedBackFragment extends BaseFragment<FeedBackContact.Presenter> implements FeedBackContact.View, View.OnClickListener {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_text_size)
    TextView tvTextSize;

    public static FeedBackFragment getInstance() {
        FeedBackFragment fragment = new FeedBackFragment();
        return fragment;
    }

    /**
     * The presenter instance is not stored here, so this fragment holds it only once setPresenter
     * has been called with it.
     */
    public FeedBackFragment(){
        new FeedBackPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_back_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        tvSubmit.setOnClickListener(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field's current length on each change: 42 characters shows "42/500".
                // This code only displays the count and does not block longer text.
                tvTextSize.setText(etContent.getText().length() + "/500");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                feedBack();
                break;
        }
    }

    private void feedBack() {
        String contacts = etContacts.getText().toString();
        String content = etContent.getText().toString();
        // Content is checked before contacts, so with both empty only the content prompt shows. A
        // non-empty contact must match either the email or the mobile format before anything is
        // sent.
        if (TextUtils.isEmpty(content)){
            ToastUtils.show(getActivity(),"请输入反馈信息！");
        }else if (TextUtils.isEmpty(contacts)){
            ToastUtils.show(getActivity(),"请输入您的联系方式！");
        } else if (!(RegexUtils.isEmail(contacts)||RegexUtils.isMobile(contacts))){
            ToastUtils.show(getActivity(),"你的输入格式不正确！");
        }else{
            mPresenter.feedBack(new FeedBackRequest(contacts,content));
        }
    }

    @Override
    public void setPresenter(FeedBackContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFeedBackSuccess() {
        ToastUtils.show(getActivity(),"感谢您的反馈，我们会尽快处理您的问题！");
        // Closes the form only after success; a failure leaves it open with the entered text
        // intact.
        getActivity().finish();
    }

    @Override
    public void onFeedBackFails(String error, int code) {
        ToastUtils.show(getActivity(),error);
    }
}
