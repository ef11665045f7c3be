/*
 * Lets the user add a new label, or rename an existing one, choosing among three speech forms and
 * submitting through the presenter. initView fills the form from the "labelInfo" argument when
 * there is one and locks the form buttons; otherwise the text form is the default. Confirm checks
 * the name, shows a loading dialog and sends a request carrying the label id, which is null for a
 * new label. The presenter's success or failure callback closes that dialog; on success the
 * activity finishes and a LabelChangeEvent is posted. Cancel asks for confirmation before
 * finishing the activity.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.net.http.CodeAPI;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.request.AddUpdateLabelRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.event.LabelChangeEvent;
import com.norvaza.speech.craft.ui.home.contact.AddLabelContact;
import com.norvaza.speech.craft.ui.home.presenter.AddUpdateLabelPresenter;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.widget.AlertDialog;
import com.norvaza.widget.LoadingDialogUtil;

public class AddLabelFragment extends BaseFragment<AddUpdateLabelPresenter>
        implements AddLabelContact.View, View.OnClickListener {


    @BindView(R.id.rg_speech_form)
    RadioGroup rgSpeechForm;
    @BindView(R.id.rb_text_speech)
    RadioButton rbTextSpeech;
    @BindView(R.id.rb_img_speech)
    RadioButton rbImgSpeech;
    @BindView(R.id.rb_file_speech)
    RadioButton rbFileSpeech;
    @BindView(R.id.et_label_name)
    EditText etLabelName;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Form code sent with the request; initView sets it from an existing label, and the radio
     * group listener keeps it in step with the checked button.
     */
    private SpeechForm mForm = SpeechForm.TextSpeech;
    /**
     * Label being edited, read from the arguments; null means a new label is being added, which
     * also makes the request's label id null.
     */
    LabelInfo mLabelInfo;

    public AddLabelFragment() {
        // The presenter is not stored here; mPresenter is assigned only in setPresenter.
        new AddUpdateLabelPresenter(this);
    }

    /**
     * Stores the label under the "labelInfo" key so initView can read it back; pass null to open
     * the fragment for adding a label.
     */
    public static AddLabelFragment getInstance(LabelInfo labelInfo) {
        AddLabelFragment fragment = new AddLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("labelInfo", labelInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_label_fragment;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment needs to be built through
        // getInstance rather than the bare constructor.
        mLabelInfo = (LabelInfo) getArguments().getSerializable("labelInfo");
        if(mLabelInfo != null) {
            etLabelName.setText(mLabelInfo.label_name);
            // An existing label's form cannot be changed, so the group and all three buttons stop
            // taking clicks.
            rgSpeechForm.setClickable(false);
            rbTextSpeech.setClickable(false);
            rbImgSpeech.setClickable(false);
            rbFileSpeech.setClickable(false);
            if (mLabelInfo != null) {
                // content_type is compared with each form's integer code; any other value, such as
                // an unknown code, falls back to the text form.
                if (SpeechForm.FileSpeech.toInteger() == mLabelInfo.content_type) {
                    rbFileSpeech.setChecked(true);
                    mForm = SpeechForm.FileSpeech;
                } else if (SpeechForm.ImgSpeech.toInteger() == mLabelInfo.content_type) {
                    rbImgSpeech.setChecked(true);
                    mForm = SpeechForm.ImgSpeech;
                } else {
                    rbTextSpeech.setChecked(true);
                    mForm = SpeechForm.TextSpeech;
                }
            }
        }

        // The listener is registered after the preset setChecked calls above, so those calls do
        // not pass through it.
        rgSpeechForm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_text_speech:
                        mForm = SpeechForm.TextSpeech;
                        break;
                    case R.id.rb_img_speech:
                        mForm = SpeechForm.ImgSpeech;
                        break;
                    case R.id.rb_file_speech:
                        mForm = SpeechForm.FileSpeech;
                        break;
                }

            }
        });

        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                cancleAddLabel();
                break;
            case R.id.tv_cancel:
                cancleAddLabel();
                break;
            case R.id.tv_sure:
                saveLabelInfo();
                break;
            default:

                break;
        }
    }

    @Override
    public void setPresenter(AddLabelContact.Presenter presenter) {
        mPresenter = (AddUpdateLabelPresenter) presenter;
    }

    /**
     * Only an empty name is rejected; a name of spaces passes TextUtils.isEmpty and is sent as it
     * is.
     */
    private void saveLabelInfo() {
        String labelName = etLabelName.getText().toString();
        if (TextUtils.isEmpty(labelName)) {
            ToastUtils.show(getActivity(), "分类名称不能为空！");
            return;
        } else {
            String labelId = null;
            if(mLabelInfo != null) {
                labelId = mLabelInfo.label_id;
            }
            // The loading dialog stays up until one of the presenter callbacks calls disDialog.
            LoadingDialogUtil.showLoading(getActivity());
            mPresenter.saveUpdateLabelInfo(new AddUpdateLabelRequest(labelName, labelId, mForm.toInteger()));
        }
    }

    private void cancleAddLabel() {
        final AlertDialog alertDialog = new AlertDialog(getContext(), "确定要取消编辑吗？", true, true);
        alertDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                getActivity().finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLabelSaveUpdateSuccess() {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getContext(), "添加分类成功！");
        getActivity().finish();

        // finish() does not end this method, so the event is still posted after the activity is
        // asked to close.
        EventBusUtil.sendEvent(new LabelChangeEvent());
    }

    @Override
    public void onLabelSaveUpdateFails(String messge, Integer code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getContext(), messge);
        // When the login has been lost, the user is sent to the login screen and the stored user
        // info is cleared.
        if(CodeAPI.STATUS_LOGIN_LOSE == code) {
            LoginRegActivity.loadToLogin(getActivity());
            UserRepository.getInstance().clearUserInfo();
        }
    }
}
