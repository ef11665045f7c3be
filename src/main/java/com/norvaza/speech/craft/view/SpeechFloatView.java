/*
 * A floating panel that shows speech labels as selectable tags above a list of speech entries for
 * the selected label, loaded through SpeechPresenter. The constructor inflates the layout, shows
 * the loading state and requests the labels. A successful label load selects the first label and
 * requests its entries, which fill the speechInfos list the adapter displays. A tag tap switches
 * the label and reloads. A failed request puts the background layout into a retry state that
 * repeats it. Copy and send callbacks from the adapter add FloatWindowSmallView through
 * WindowViewManager, and a LoginEvent reloads the labels.
 */
package com.norvaza.speech.craft.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.norvaza.common.eventbus.LoginEvent;
import com.norvaza.common.utils.AppUtils;
import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.FloatSpeechAdapter;
import com.norvaza.speech.craft.adapter.FloatTextSpeechDelegate;
import com.norvaza.speech.craft.adapter.SpeechTagAdapter;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.request.SpeechListRequest;
import com.norvaza.speech.craft.service.WFInputService;
import com.norvaza.speech.craft.ui.home.contact.SpeechContact;
import com.norvaza.speech.craft.ui.home.fragment.SpeechForm;
import com.norvaza.speech.craft.ui.home.presenter.SpeechPresenter;
import com.norvaza.speech.craft.widget.BaseLayout;
import com.norvaza.speech.craft.widget.SpeechDetailsPopWindow;
import com.norvaza.speech.craft.widget.WindowViewManager;
import com.norvaza.speech.craft.widget.swipe.SwipeMenuRecyclerView;
import com.norvaza.widget.BackgroundFrameLayout;
import com.norvaza.widget.flowlayout.FlowLayout;
import com.norvaza.widget.flowlayout.TagFlowLayout;
import com.norvaza.widget.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeechFloatView extends BaseLayout<SpeechPresenter> implements SpeechContact.View, FloatTextSpeechDelegate.OnCopySendLietener {
    /**
     * Overwritten by each getInstance call; nothing in this file reads it.
     */
    private static SpeechFloatView instance = null;
    private BackgroundFrameLayout backgroundframelayout;
    TagFlowLayout tflSpeechType;
    SwipeMenuRecyclerView rvSpeech;
    FloatSpeechAdapter mSpeechAdapter;
    /**
     * Nothing here changes the page or the page size, so every speech request asks for page 1 with
     * up to 100 entries.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 100;
    /**
     * Replaced by the list from onGetLabelListSuccess, which is also the list given to
     * SpeechTagAdapter, so tag positions from the click listener index straight into it.
     */
    private List<LabelInfo> labelInfos = new ArrayList<>();
    /**
     * The adapter holds this exact list, so updates use clear and addAll instead of reassigning
     * the field.
     */
    private List<SpeechInfo> speechInfos = new ArrayList<>();
    /**
     * Null until a non-empty label list arrives; the speech retry callback and the tag-click
     * comparison both read it.
     */
    private LabelInfo mCurrentLabelInfo;
    SpeechTagAdapter mSpeechTagAdapter;
    SpeechDetailsPopWindow speechDetailsPopWindow;

    @Override
    public void onSendMessage(String msg) {
        // The small window is added before WFInputService.inputText is called with the message.
        WindowViewManager.addView(FloatWindowSmallView.getInstance(getContext()));
        WFInputService.inputText(msg);

    }

    @Override
    public void onCopyMessage(String msg) {
        AppUtils.setTextToClip(getContext(), msg);
        ToastUtils.show(getContext(), "文字已复制到剪切板！");
        WindowViewManager.addView(FloatWindowSmallView.getInstance(getContext()));
    }

    /**
     * Builds a new view on every call, each with its own presenter and its own label request, so
     * this is not a cached singleton.
     */
    public static SpeechFloatView getInstance(Context application) {
        instance = new SpeechFloatView(application);
        return instance;
    }

    public SpeechFloatView(Context context) {
        super(context);
        // The presenter is not kept here; mPresenter is set only through setPresenter, and this
        // call comes before initView, which calls mPresenter.getLabelList.
        new SpeechPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.float_speech, this);
        backgroundframelayout = (BackgroundFrameLayout) findViewById(R.id.backgroundframelayout);
        // Window size comes from the layout params of the inflated background frame, and the view
        // is centred.
        viewWidth = backgroundframelayout.getLayoutParams().width;
        viewHeight = backgroundframelayout.getLayoutParams().height;
        gravity = Gravity.CENTER;
        initView();
    }

    private void initView() {
        // The loading state ends only in onGetSpeechListSuccess. If the label list comes back
        // empty, no speech request is sent and setNetLoadFinish is not called.
        backgroundframelayout.setNetLoading();
        rvSpeech = (SwipeMenuRecyclerView) backgroundframelayout.findViewById(R.id.rv_speech);
        rvSpeech.setFocusable(false);
        rvSpeech.setFocusableInTouchMode(false);
        ((DefaultItemAnimator) rvSpeech.getItemAnimator()).setSupportsChangeAnimations(false);
        tflSpeechType = (TagFlowLayout) backgroundframelayout.findViewById(R.id.tfl_speech_type);
        tflSpeechType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(TagView view, int position, FlowLayout parent) {
                // A request goes out only when the tapped tag ends up checked and is a different
                // LabelInfo object, compared by reference. Tapping the label already shown
                // therefore sends no request.
                if (view.isChecked()&&mCurrentLabelInfo!=labelInfos.get(position)) {
                    mCurrentLabelInfo = labelInfos.get(position);
                    mPresenter.getSpeechList(new SpeechListRequest(mCurrentLabelInfo.label_id, mCurrentPage, mPageSize));
                }
                // The selection flags follow the last tap whether or not a request was sent. For
                // example, tapping position 2 clears every flag and sets only labels 2, and
                // onChanged refreshes the tags from them.
                for (int i = 0; i < labelInfos.size(); i++) {
                    labelInfos.get(i).isSelected = false;
                }
                labelInfos.get(position).isSelected = true;
                tflSpeechType.onChanged();
                return false;
            }
        });
        mSpeechAdapter = new FloatSpeechAdapter(getContext(), speechInfos);
        mSpeechAdapter.setOnCopySendLietener(this);
        // Stable ids are enabled only on this first adapter; the adapter built in
        // onAttachedToWindow does not set them.
        mSpeechAdapter.setHasStableIds(true);
        rvSpeech.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSpeech.setAdapter(mSpeechAdapter);
        LabelListRequest labelListRequest = new LabelListRequest();
        mPresenter.getLabelList(labelListRequest);
    }

    @Override
    public void setPresenter(SpeechContact.Presenter presenter) {
        mPresenter = (SpeechPresenter) presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a new adapter over the same speechInfos list and picks the layout
        // from the first entry. An image-type first entry gets a two-column staggered grid;
        // anything else, including an empty list, gets a linear list.
        mSpeechAdapter = new FloatSpeechAdapter(getContext(), speechInfos);
        mSpeechAdapter.setOnCopySendLietener(this);
        if (speechInfos != null && !speechInfos.isEmpty() && speechInfos.get(0).content_type == SpeechForm.ImgSpeech.toInteger()) { // 图片话术
            rvSpeech.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        } else {
            rvSpeech.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        rvSpeech.setAdapter(mSpeechAdapter);
        // The isRegister check keeps repeated attaches from registering this view with EventBus
        // more than once.
        if (!EventBusUtil.isRegister(this)) {
            EventBusUtil.register(this);
        }
    }

    /**
     * Runs on the main thread, so the label reload and the view updates it leads to start from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        LabelListRequest labelListRequest = new LabelListRequest();
        mPresenter.getLabelList(labelListRequest);
    }

    @Override
    public void onGetLabelListSuccess(List<LabelInfo> labelInfos) {
        // The field now points at the caller's list, which the tag adapter below also uses.
        this.labelInfos = labelInfos;
        if (!labelInfos.isEmpty()) {
            mCurrentLabelInfo = labelInfos.get(0);
            // The flag is set before SpeechTagAdapter is built from the same list.
            mCurrentLabelInfo.isSelected = true;
            mPresenter.getSpeechList(new SpeechListRequest(mCurrentLabelInfo.label_id, mCurrentPage, mPageSize));
        }
        mSpeechTagAdapter = new SpeechTagAdapter(labelInfos, getContext());
        tflSpeechType.setAdapter(mSpeechTagAdapter);
    }

    @Override
    public void onGetSpeechListSuccess(List<SpeechInfo> speechInfos) {
        backgroundframelayout.setNetLoadFinish();
        this.speechInfos.clear();
        this.speechInfos.addAll(speechInfos);
        if (speechInfos != null && !speechInfos.isEmpty()) {
            SpeechInfo speechInfo = speechInfos.get(0);
            // A first entry with content_type 1 switches to the two-column grid; any other value
            // uses a linear list. An empty result leaves the current layout manager and adapter in
            // place, but the cleared list is still redrawn by notifyDataSetChanged.
            if (speechInfo.content_type == 1) {
                rvSpeech.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                rvSpeech.setAdapter(mSpeechAdapter);
            } else {
                rvSpeech.setLayoutManager(new LinearLayoutManager(getContext()));
                rvSpeech.setAdapter(mSpeechAdapter);
            }
        }
        mSpeechAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetLabelListFails(String message, int code) {
        // The retry closure keeps this one request object and sends it again on each retry tap.
        LabelListRequest labelListRequest = new LabelListRequest();
        backgroundframelayout.setNetLoadFailClickTryAgain(new BackgroundFrameLayout.ClickTryAgainCallBack() {
            @Override
            public void click() {
                backgroundframelayout.setNetLoading();
                mPresenter.getLabelList(labelListRequest);
            }
        });
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onGetSpeechListFails(String message, int code) {
        backgroundframelayout.setNetLoadFailClickTryAgain(new BackgroundFrameLayout.ClickTryAgainCallBack() {
            @Override
            public void click() {
                backgroundframelayout.setNetLoading();
                // The request is built at tap time from mCurrentLabelInfo, so a retry fetches
                // whichever label is current then.
                mPresenter.getSpeechList(new SpeechListRequest(mCurrentLabelInfo.label_id, mCurrentPage, mPageSize));
            }
        });
        ToastUtils.show(getContext(), message);
    }
}
