/*
 * Lets the user create a speech entry, or edit one passed in, as text, a single image or a single
 * file, under a chosen label. initView reads the arguments, sets the content form and, in edit
 * mode, locks the form radios and loads any attachment from a local cache or by download. It then
 * asks the presenter for the label list of the current form. onFormChange redraws the input area
 * from mForm and the one-entry imagePaths or filePaths list. The picker result, delete button and
 * download callback all update those lists before redrawing. saveSpeechInfo checks the inputs and
 * hands a request to the presenter, whose success or failure callbacks close the loading dialog
 * and finish the activity or report the error.
 */
package com.norvaza.speech.craft.ui.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvaza.common.ui.base.BaseFragment;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.net.http.CodeAPI;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.AddUpdateSpeechRequest;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.data.repository.UserRepository;
import com.norvaza.speech.craft.event.SpeechChangeEvent;
import com.norvaza.speech.craft.ui.home.contact.AddSpeechContact;
import com.norvaza.speech.craft.ui.home.presenter.AddSpeechPresenter;
import com.norvaza.speech.craft.ui.user.activity.LoginRegActivity;
import com.norvaza.speech.craft.utils.FileDownLoadUtils;
import com.norvaza.speech.craft.utils.FileSizeUtil;
import com.norvaza.speech.craft.utils.SupportFileFormat;
import com.norvaza.speech.craft.utils.download.DownloadAPI;
import com.norvaza.speech.craft.widget.AlertDialog;
import com.norvaza.speech.craft.widget.dialog.LabelDialog;
import com.norvaza.widget.LoadingDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Acts as the contract view for the presenter and as the click target for its own buttons. It also
 * receives the label picked in LabelDialog through onItemClick.
 */
public class AddSpeechFragment extends BaseFragment<AddSpeechPresenter> implements AddSpeechContact.View, View.OnClickListener, LabelDialog
        .OnItemClickLister {

    @BindView(R.id.rb_text_speech)
    RadioButton rbTextSpeech;
    @BindView(R.id.rb_img_speech)
    RadioButton rbImgSpeech;
    @BindView(R.id.rb_file_speech)
    RadioButton rbFileSpeech;
    @BindView(R.id.rg_speech_form)
    RadioGroup rgSpeechForm;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_file)
    ImageView ivFile;


    @BindView(R.id.rl_select_file)
    RelativeLayout rlSelectFile;

    @BindView(R.id.iv_file_add)
    ImageView ivFileAdd;

    @BindView(R.id.tv_speech_type)
    TextView tvSpeechType;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @BindView(R.id.ll_file_select)
    LinearLayout llFileSelect;
    @BindView(R.id.ll_speech_content)
    LinearLayout llSpeechContent;
    @BindView(R.id.ll_add_file)
    LinearLayout llAddFile;
    @BindView(R.id.et_speech_key)
    EditText etSpeechKey;
    @BindView(R.id.et_speech_content)
    EditText etSpeechContent;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.tv_add_file_img)
    TextView tvAddFileImg;

    @BindView(R.id.tv_limit_file_img)
    TextView tvLimitFileImg;

    /**
     * Current content form. It decides which input area onFormChange shows, which path list is
     * used, the picker MIME type and the label list requested.
     */
    private SpeechForm mForm = SpeechForm.TextSpeech;
    /**
     * Holds at most one local image path, because every add on this list is preceded by clear. An
     * empty list means no image is chosen yet.
     */
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * Holds at most one local file path, kept the same way as imagePaths.
     */
    private List<String> filePaths = new ArrayList<String>();

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * The speech being edited, or null when adding. Its id goes into the save request and its
     * label_id takes priority when a label is preselected.
     */
    private SpeechInfo mSpeechInfo;
    /**
     * Optional label whose content_type sets the starting form and whose label_id is preselected
     * when the speech has none.
     */
    private LabelInfo mLabelInfo;
    /**
     * The label list for the current form, refilled on each successful fetch and handed to
     * LabelDialog.
     */
    private List<LabelInfo> labelInfos = new ArrayList<>();
    /**
     * The label sent with the save request. It stays null until a list arrives or the dialog
     * reports a choice, and saving is refused while it is null.
     */
    private LabelInfo selectLabelInfo;
    /**
     * Kept so onDestroy can unsubscribe an unfinished download.
     */
    private Subscriber mDownloadSubscriber;

    public static AddSpeechFragment getInstance(SpeechInfo speechInfo) {
        return getInstance(speechInfo, null);
    }

    /**
     * Stores both objects under the keys that initView reads back. Either one may be null; the
     * one-argument overload passes a null label.
     */
    public static AddSpeechFragment getInstance(SpeechInfo speechInfo, LabelInfo labelInfo) {
        AddSpeechFragment addSpeechFragment = new AddSpeechFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("speechInfo", speechInfo);
        bundle.putSerializable("labelInfo", labelInfo);
        addSpeechFragment.setArguments(bundle);
        return addSpeechFragment;
    }

    /**
     * The presenter built here is not stored by this constructor; mPresenter is only assigned in
     * setPresenter.
     */
    public AddSpeechFragment() {
        new AddSpeechPresenter(this);
    }

    /**
     * Dismissing the label dialog here keeps it from outliving its activity window. A download
     * still running is dropped, so its callback never reaches the detached fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLabelDialog != null) {
            mLabelDialog.dismiss();
        }
        if (mDownloadSubscriber != null) {
            mDownloadSubscriber.unsubscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_speech_fragment;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Without arguments both fields stay null, and the screen opens as an empty text form.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSpeechInfo = (SpeechInfo) bundle.getSerializable("speechInfo");
            mLabelInfo = (LabelInfo) bundle.getSerializable("labelInfo");
        }
        // Read before any onFormChange call, because the image and file forms format their limit
        // text from mAuthority.
        mAuthority = UserRepository.getInstance().getAuthority();
        // Edit mode sets the form from the stored content type. For an image or file it also
        // starts filling the path list, then copies the keywords and content into the fields.
        if (mSpeechInfo != null) {
            if (SpeechForm.FileSpeech.toInteger() == mSpeechInfo.content_type) {
                rbFileSpeech.setChecked(true);
                mForm = SpeechForm.FileSpeech;
                downloadFile(mSpeechInfo.content, mForm);
            } else if (SpeechForm.ImgSpeech.toInteger() == mSpeechInfo.content_type) {
                rbImgSpeech.setChecked(true);
                mForm = SpeechForm.ImgSpeech;
                downloadFile(mSpeechInfo.content, mForm);
            } else {
                rbTextSpeech.setChecked(true);
                mForm = SpeechForm.TextSpeech;
            }
            onFormChange(mForm);
            etSpeechKey.setText(mSpeechInfo.keywords);
            etSpeechContent.setText(mSpeechInfo.content);
            // Makes the radios unclickable so an existing speech keeps its content type.
            rgSpeechForm.setClickable(false);
            rbTextSpeech.setClickable(false);
            rbImgSpeech.setClickable(false);
            rbFileSpeech.setClickable(false);
        }
        // Runs after the speech branch, so when both arguments are given, the label's content_type
        // decides the final form.
        if (mLabelInfo != null) {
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
            onFormChange(mForm);
        }
        // On every switch this redraws the input area and reapplies the delete icon for the new
        // form. It also fetches that form's label list, which resets the shown label.
        rgSpeechForm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_text_speech:
                        mForm = SpeechForm.TextSpeech;
                        break;
                    case R.id.rb_img_speech:
                        mForm = SpeechForm.ImgSpeech;
                        break;
                    case R.id.rb_file_speech:
                        mForm = SpeechForm.FileSpeech;
                        break;
                    default:
                        break;
                }
                onFormChange(mForm);
                //删除按钮状态
                onIvDeleteStatus(ivDelete.getVisibility());
                mPresenter.getLabelList(new LabelListRequest(mForm.toInteger()));
            }
        });
        // The first label fetch uses the form chosen above. The selection is made in
        // onGetLabelListSuccess when it returns.
        mPresenter.getLabelList(new LabelListRequest(mForm.toInteger()));

        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        rlSelectFile.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        // A long press toggles the delete button. onIvDeleteStatus still keeps it hidden when the
        // current form has no attachment.
        rlSelectFile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int visibility = ivDelete.getVisibility();
                onIvDeleteStatus(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                return true;
            }
        });

        tvSpeechType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and given the current labelInfos.
                // mLabelDialog holds only the latest one, so that onDestroy can dismiss it.
                mLabelDialog = new LabelDialog(getActivity(), R.style.MyDialogStyle);
                mLabelDialog.setOnItemClickLister(AddSpeechFragment.this);
                mLabelDialog.setData(labelInfos);
                mLabelDialog.show();
            }
        });

        // Consuming the Enter key event keeps the keyword field from acting on it; other editor
        // actions fall through.
        etSpeechKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Applies the requested visibility only when the current form's path list is non-empty and
     * forces GONE otherwise. It also sets the image or file delete icon; the text form changes
     * nothing.
     */
    private void onIvDeleteStatus(int visibility) {
        switch (mForm) {
            case TextSpeech:
                break;
            case ImgSpeech:
                ivDelete.setImageResource(R.drawable.pic_del_icon);
                if (!imagePaths.isEmpty()) {
                    ivDelete.setVisibility(visibility);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
                break;
            case FileSpeech:
                ivDelete.setImageResource(R.drawable.file_del_icon);
                if (!filePaths.isEmpty()) {
                    ivDelete.setVisibility(visibility);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses a locally cached copy when present. Otherwise it downloads into a new local file and
     * fills the path list only on completion, so until then, or after a failure that it tells the
     * user of, the form shows the empty "add" state.
     */
    private void downloadFile(final String path, final SpeechForm speechForm) {
        // A cached copy fills the path list at once, and the caller's following onFormChange shows
        // it straight away.
        boolean isExist = FileDownLoadUtils.checkFileIsExist(path, getActivity());
        if (isExist) {
            switch (speechForm) {
                case ImgSpeech:
                    imagePaths.clear();
                    imagePaths.add(FileDownLoadUtils.getLocalFilePath(path, getActivity()));
                    break;
                case FileSpeech:
                    filePaths.clear();
                    filePaths.add(FileDownLoadUtils.getLocalFilePath(path, getActivity()));
                    break;
                default:
                    break;
            }
        } else {
            DownloadAPI downloadAPI = new DownloadAPI("http://www.download-host.example/", null);
            String fileName = FileDownLoadUtils.getLocalFileName(path, getActivity());
            File file = FileDownLoadUtils.createFile(getActivity(), fileName);
            // The download writes into the file created just above. onCompleted then stores the
            // local path that getLocalFilePath resolves for the same remote path.
            mDownloadSubscriber = new Subscriber() {
                @Override
                public void onCompleted() {
                    switch (speechForm) {
                        case ImgSpeech:
                            imagePaths.clear();
                            imagePaths.add(FileDownLoadUtils.getLocalFilePath(path, getActivity()));
                            break;
                        case FileSpeech:
                            filePaths.clear();
                            filePaths.add(FileDownLoadUtils.getLocalFilePath(path, getActivity()));
                            break;
                        default:
                            break;
                    }
                    // Redraws with the form current at completion, so the downloaded image or file
                    // name replaces the empty add state.
                    onFormChange(mForm);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(getActivity(), "下载失败，请检查网络状态！");
                }

                @Override
                public void onNext(Object o) {

                }
            };
            downloadAPI.downloadFile(path, file, mDownloadSubscriber);
        }
    }

    /**
     * Changes only visibility and content inside the input area. For image and file forms, it
     * shows the add prompt when the matching list is empty and otherwise the chosen entry.
     */
    private void onFormChange(SpeechForm speechForm) {
        switch (speechForm) {
            case TextSpeech:
                llAddFile.setVisibility(View.GONE);
                llSpeechContent.setVisibility(View.VISIBLE);
                break;
            case ImgSpeech:
                llAddFile.setVisibility(View.VISIBLE);
                llFileSelect.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                llSpeechContent.setVisibility(View.GONE);
                tvAddFileImg.setText(R.string.add_img);
                // Fills the limit text from the authority value, the same value onActivityResult
                // compares sizes against.
                tvLimitFileImg.setText(getResources().getString(R.string.img_limit, mAuthority.getMGTPJFJDX()));
                if (imagePaths.isEmpty()) {
                    ivImage.setVisibility(View.GONE);
                    ivFileAdd.setVisibility(View.VISIBLE);

                } else {
                    ivFileAdd.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    ivImage.setImageURI(Uri.fromFile(new File(imagePaths.get(0))));
                }
                break;
            case FileSpeech:
                llAddFile.setVisibility(View.VISIBLE);
                llFileSelect.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                llSpeechContent.setVisibility(View.GONE);
                tvAddFileImg.setText(R.string.add_file);
                tvLimitFileImg.setText(getResources().getString(R.string.file_limit, mAuthority.getMGTPJFJDX()));
                if (filePaths.isEmpty()) {
                    ivFileAdd.setVisibility(View.VISIBLE);
                } else {
                    ivFileAdd.setVisibility(View.GONE);
                    ivFile.setImageResource(getImgResIdBySuffix(filePaths.get(0)));
                    // Keeps the part after the last slash, for example "/storage/docs/report.pdf"
                    // shows "report.pdf".
                    int index = filePaths.get(0).lastIndexOf("/");
                    String fileName = filePaths.get(0).substring(index + 1);
                    tvFileName.setText(fileName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:

                saveSpeechInfo();
                break;
            case R.id.tv_cancel:
                cancelAddSpeech();
                break;
            case R.id.rl_select_file:
                selectFile();
                break;
            case R.id.iv_delete:
                onDeleteFile();
                break;
            default:
                break;
        }
    }

    /**
     * Request code shared by selectFile and onActivityResult, so only results from this picker are
     * handled.
     */
    private static final int REQUEST_CODE = 100;
    LabelDialog mLabelDialog;
    private LoginResponse.Authority mAuthority;

    private void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (mForm.equals(SpeechForm.ImgSpeech)) {
            intent.setType("image/*");
        } else if (mForm.equals(SpeechForm.FileSpeech)) {
            intent.setType("application/*");
        }
        if (intent.getType() != null) {
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file scheme gives the path directly, and content URIs go through the helper for the
        // running platform version. An empty resolved path leaves the lists unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            Uri uri = data.getData();
            String path;
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//4.4以上平台 版本
                path = FileDownLoadUtils.getPath(getActivity(), uri);
            } else {//4.4及以下系统调用方法
                path = FileDownLoadUtils.getRealPathFromURI(uri, getActivity());
            }
            if (!TextUtils.isEmpty(path)) {
                double size = FileSizeUtil.getFileOrFilesSize(path, 3);
                // A file above the authority limit is rejected with a toast. Otherwise it replaces
                // the current form's single entry and the input area is redrawn.
                if (size > mAuthority.getMGTPJFJDX()) {
                    ToastUtils.show(getActivity(), "附件或文件不能大于" + mAuthority.getMGTPJFJDX() + "MB！");
                } else {
                    if (mForm.equals(SpeechForm.ImgSpeech)) {
                        imagePaths.clear();
                        imagePaths.add(path);
                        onFormChange(mForm);
                    } else if (mForm.equals(SpeechForm.FileSpeech)) {
                        filePaths.clear();
                        filePaths.add(path);
                        onFormChange(mForm);
                    }
                }
            }

        }
    }

    /**
     * Empties only the current form's list. The redraw then brings back the add prompt, and the
     * delete button is hidden.
     */
    private void onDeleteFile() {
        switch (mForm) {
            case TextSpeech:
                break;
            case ImgSpeech:
                imagePaths.clear();
                break;
            case FileSpeech:
                filePaths.clear();
                break;
            default:
                break;
        }
        ivDelete.setVisibility(View.GONE);
        onFormChange(mForm);
    }

    /**
     * The icon is chosen from the text after the last dot, for example "a/b/notes.docx" gives
     * "docx". An empty path falls back to the word icon.
     */
    private int getImgResIdBySuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return R.drawable.word_icon;
        } else {
            int index = url.lastIndexOf(".");
            String suffix = url.substring(index + 1);
            SupportFileFormat supportFileFormat = SupportFileFormat.verifyFileFormat(suffix);
            return SupportFileFormat.getAddFileResIdByFormat(supportFileFormat);
        }
    }

    /**
     * Checks in a fixed order: label, then keywords, then content, and content only for the text
     * form. The first failure shows a toast and nothing is sent.
     */
    private void saveSpeechInfo() {
        String keyWords = etSpeechKey.getText().toString();
        String content = etSpeechContent.getText().toString().trim();
        if (selectLabelInfo == null) {
            ToastUtils.show(getActivity(), "分类不能为空！");
            LoadingDialogUtil.disDialog();
        } else if (TextUtils.isEmpty(keyWords)) {
            ToastUtils.show(getActivity(), "话术关键字不能为空！");
            LoadingDialogUtil.disDialog();
        } else if (TextUtils.isEmpty(content) && mForm.equals(SpeechForm.TextSpeech)) {
            ToastUtils.show(getActivity(), "话术内容不能为空！");
            LoadingDialogUtil.disDialog();
        } else {
            // id is null for a new speech and the existing id in edit mode, so one request type
            // serves both adding and updating.
            String labelId = selectLabelInfo != null ? selectLabelInfo.label_id : null;
            String id = mSpeechInfo != null ? mSpeechInfo.id : null;
            if (mForm.equals(SpeechForm.ImgSpeech)) {
                if (imagePaths.isEmpty()) {
                    ToastUtils.show(getActivity(), "请选择要添加的图片！");
                    return;
                } else {
                    mPresenter.saveUpdateSpeechInfo(new AddUpdateSpeechRequest(id, labelId, keyWords, content, mForm.toInteger()),
                            imagePaths);
                }
            } else if (mForm.equals(SpeechForm.FileSpeech)) {
                if (filePaths.isEmpty()) {
                    ToastUtils.show(getActivity(), "请选择要添加的文件！");
                    return;
                } else {
                    mPresenter.saveUpdateSpeechInfo(new AddUpdateSpeechRequest(id, labelId, keyWords, content, mForm.toInteger()),
                            filePaths);
                }
            } else {
                // The text form sends an empty path list, since its content travels in the request
                // itself.
                mPresenter.saveUpdateSpeechInfo(new AddUpdateSpeechRequest(id, labelId, keyWords, content, mForm.toInteger()),
                        new ArrayList<String>());
            }
            // Shown only after a request is sent; both presenter callbacks dismiss it.
            LoadingDialogUtil.showLoading(getActivity());
        }
    }

    /**
     * Asks for confirmation. Only the positive button finishes the activity, and nothing is saved.
     */
    private void cancelAddSpeech() {
        AlertDialog alertDialog = new AlertDialog(getContext(), "确定要取消编辑吗？", true, true);
        alertDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void setPresenter(AddSpeechContact.Presenter presenter) {
        mPresenter = (AddSpeechPresenter) presenter;
    }

    @Override
    public void onSaveUpdateSpeechSuccess(SpeechInfo speechInfo) {
        LoadingDialogUtil.disDialog();
        Intent intent = new Intent();
        intent.putExtra("speechInfo", speechInfo);
        // Returns result code 1 with the saved speech to the caller before finishing. The event
        // then notifies other listeners that speeches changed.
        getActivity().setResult(1, intent);
        getActivity().finish();
        EventBusUtil.sendEvent(new SpeechChangeEvent());
    }

    @Override
    public void onSaveUpdateSpeechFails(String msg, int code) {
        LoadingDialogUtil.disDialog();
        ToastUtils.show(getContext(), msg);
        // On a lost login this opens the login screen and clears the stored user; other codes only
        // show the message.
        if (CodeAPI.STATUS_LOGIN_LOSE == code) {
            LoginRegActivity.loadToLogin(getActivity());
            UserRepository.getInstance().clearUserInfo();
        }
    }

    @Override
    public void onGetLabelListSuccess(List<LabelInfo> labelInfos) {
        // A null list is treated as empty. getCurrentLabelItem then returns null, and the prompt
        // text is shown.
        if (labelInfos == null) {
            labelInfos = new ArrayList<>();
            selectLabelInfo = null;
        }
        this.labelInfos.clear();
        this.labelInfos.addAll(labelInfos);
        // Reselects from the arguments each time, so a label picked earlier in the dialog is
        // replaced whenever the list is refetched.
        selectLabelInfo = getCurrentLabelItem(mLabelInfo, mSpeechInfo);
        if (selectLabelInfo == null) {
            tvSpeechType.setText("请选择");
        } else {
            tvSpeechType.setText(selectLabelInfo.label_name);
        }
    }

    /**
     * Clears every isSelected flag and then picks the speech's label_id, then the passed label,
     * then the first item. For example, with [A, B, C], label B and speech label C, C is selected
     * and B is unflagged. If neither matches, A is selected, and an empty list returns null.
     */
    public LabelInfo getCurrentLabelItem(LabelInfo mLabelInfo, SpeechInfo mSpeechInfo) {
        LabelInfo temp = null;
        if (labelInfos == null) {
            return temp;
        }
        for (int j = 0; j < labelInfos.size(); j++) {
            labelInfos.get(j).isSelected = false;
        }
        if (mLabelInfo != null) {
            for (int i = 0; i < labelInfos.size(); i++) {
                LabelInfo labelInfo = labelInfos.get(i);
                if (labelInfo.label_id.equals(mLabelInfo.label_id)) {
                    labelInfo.isSelected = true;
                    temp = labelInfo;
                    break;
                }
            }
        }
        // Checked after the label match, so the edited speech's own label wins and the earlier
        // match loses its flag.
        if (mSpeechInfo != null) {
            for (int i = 0; i < labelInfos.size(); i++) {
                if (mSpeechInfo.label_id.equals(labelInfos.get(i).label_id)) {
                    if (temp != null) {
                        temp.isSelected = false;
                    }
                    labelInfos.get(i).isSelected = true;
                    temp = labelInfos.get(i);
                    break;
                }
            }
        }
        if (!labelInfos.isEmpty() && temp == null) {
            labelInfos.get(0).isSelected = true;
            temp = labelInfos.get(0);
        }
        return temp;
    }

    @Override
    public void onGetLabelListFails(String msg, int code) {
        // Only a lost login is handled. Any other failure keeps the previous list and selection.
        if (CodeAPI.STATUS_LOGIN_LOSE == code) {
            LoginRegActivity.loadToLogin(getActivity());
            UserRepository.getInstance().clearUserInfo();
        }
    }

    @Override
    public void onItemClick(LabelInfo labelInfo) {
        // Replaces the selection used on save and updates the label text.
        selectLabelInfo = labelInfo;
        tvSpeechType.setText(labelInfo.label_name);
    }
}
