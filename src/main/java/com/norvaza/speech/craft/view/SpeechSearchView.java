/*
 * A full-screen search overlay. Typing non-empty text sends a search for up to 100 speech entries
 * and saves the text as a history keyword, and clearing the text hides the results. The history
 * keywords appear as tags, and tapping one fills the search box. Results replace the shared list
 * shown by FloatSpeechAdapter. Copy and send add FloatWindowSmallView. Send also makes this window
 * non-focusable first and types the text after a delay. Cancel returns to SpeechMainFloatView, and
 * a tap on the background adds the small window.
 */
package com.norvaza.speech.craft.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvaza.common.utils.AppUtils;
import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.FloatSpeechAdapter;
import com.norvaza.speech.craft.adapter.FloatTextSpeechDelegate;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.SearchSpeechRequest;
import com.norvaza.speech.craft.service.WFInputService;
import com.norvaza.speech.craft.ui.home.contact.SpeechSearchContact;
import com.norvaza.speech.craft.ui.home.presenter.SpeechSearchPresenter;
import com.norvaza.speech.craft.utils.ScreenUtils;
import com.norvaza.speech.craft.utils.SearchCacheUtils;
import com.norvaza.speech.craft.utils.SoftKeyboardUtil;
import com.norvaza.speech.craft.widget.BaseLayout;
import com.norvaza.speech.craft.widget.SearchLayout;
import com.norvaza.speech.craft.widget.WindowViewManager;
import com.norvaza.widget.flowlayout.FlowLayout;
import com.norvaza.widget.flowlayout.TagAdapter;
import com.norvaza.widget.flowlayout.TagFlowLayout;
import com.norvaza.widget.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

public class SpeechSearchView extends BaseLayout<SpeechSearchPresenter> implements SpeechSearchContact.View, FloatTextSpeechDelegate.OnCopySendLietener, View.OnClickListener {
    private static SpeechSearchView instance = null;
    private View view;
    private View flRoot;
    private View rlContent;
    SearchLayout flSearch;
    TagFlowLayout tflSearchHistory;
    RecyclerView rvSpeech;
    FloatSpeechAdapter mSpeechAdapter;
    private List<SpeechInfo> speechInfos = new ArrayList<>();
    List<View> mView;
    private List<String> mSearchHistory;

    /**
     * Each call builds a new view and a new presenter.
     */
    public static SpeechSearchView getInstance(Context application) {
        instance = new SpeechSearchView(application);
        // The presenter is created after the constructor has finished, so mPresenter is null
        // during initView. initView only installs listeners that use mPresenter later.
        new SpeechSearchPresenter(instance);
        return instance;
    }

    public SpeechSearchView(Context context) {
        super(context);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppTheme);
        view = LayoutInflater.from(context).cloneInContext(contextThemeWrapper).inflate(R.layout.float_speech_search, this);
        flRoot = view.findViewById(R.id.fl_root);
        rlContent = view.findViewById(R.id.rl_content);
        viewWidth = ScreenUtils.getScreenWidth(context);
        viewHeight = ScreenUtils.getScreenHeight(context);
        gravity = Gravity.TOP;
        initView();
    }

    @Override
    public void setParams(WindowManager.LayoutParams params) {
        super.setParams(params);
        // Assigning replaces all other flags. FLAG_NOT_FOCUSABLE is absent, so the window can take
        // focus and keyboard input for the search box, while FLAG_NOT_TOUCH_MODAL passes touches
        // outside the window to the windows behind.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        WindowViewManager.getWindowManager(getContext()).updateViewLayout(this, mParams);
    }

    /**
     * Adds FLAG_NOT_FOCUSABLE so this window gives up input focus. The flags are set on params but
     * mParams is what gets applied; onSendMessage passes mParams itself.
     */
    public void updateParams(WindowManager.LayoutParams params) {
        super.setParams(params);
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        WindowViewManager.getWindowManager(getContext()).updateViewLayout(this, mParams);
    }

    private void initView() {
        flSearch = (SearchLayout) view.findViewById(R.id.fl_search);
        tflSearchHistory = (TagFlowLayout) view.findViewById(R.id.tfl_search_history);
        rvSpeech = (RecyclerView) view.findViewById(R.id.rv_speech);
        mView = new ArrayList<>();
        // History is read once here. Keywords added later with addKeyword do not appear in these
        // tags while this view exists.
        mSearchHistory = SearchCacheUtils.getKeywords(getContext());
        tflSearchHistory.setAdapter(new TagAdapter<String>(mSearchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String key) {
                View view = LayoutInflater.from(SpeechSearchView.this.getContext())
                        .inflate(R.layout.speech_search_tag_item, null);
                TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                tvKey.setText(key);
                return view;
            }
        });
        tflSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(TagView view, int position, FlowLayout parent) {
                // The box is filled only when the tap leaves the tag checked; unchecking a tag
                // does nothing.
                if (view.isChecked()) {
                    flSearch.setText(mSearchHistory.get(position));
                }
                return false;
            }
        });
        flSearch.addTextChangedListener(new SearchLayout.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if (!TextUtils.isEmpty(text)) {
                    // Every callback with non-empty text sends a request limited to 100 results
                    // and stores that text as a keyword.
                    mPresenter.searchSpeechList(new SearchSpeechRequest(text, 100));
                    SearchCacheUtils.addKeyword(text, getContext());
                } else {
                    // Empty text only hides the list; the old results stay in speechInfos.
                    rvSpeech.setVisibility(GONE);
                }
            }

            @Override
            public void onCancelClick(String text) {
                // getInstance returns the cached main panel, so cancel goes back to the same
                // instance.
                WindowViewManager.addView(SpeechMainFloatView.getInstance(getContext()));
            }
        });
        mSpeechAdapter = new FloatSpeechAdapter(getContext(), speechInfos);
        mSpeechAdapter.setOnCopySendLietener(this);
        rvSpeech.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSpeech.setAdapter(mSpeechAdapter);
        // Hides the keyboard on touch-down. Returning false lets the RecyclerView still handle the
        // touch and scroll.
        rvSpeech.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SoftKeyboardUtil.hideSoftKeyBoard(rvSpeech, getContext());
                }
                return false;
            }
        });
        flRoot.setOnClickListener(this);
        // rlContent is made clickable only to absorb taps inside the content, so only taps outside
        // it reach flRoot, whose case adds the small window.
        rlContent.setOnClickListener(this);
    }

    @Override
    public void setPresenter(SpeechSearchContact.Presenter presenter) {
        this.mPresenter = (SpeechSearchPresenter) presenter;
    }

    @Override
    public void onSearchSpeechListSuccess(List<SpeechInfo> speechInfos) {
        // Clear and addAll keep the adapter's list instance.
        this.speechInfos.clear();
        this.speechInfos.addAll(speechInfos);
        mSpeechAdapter.notifyDataSetChanged();
        // Results are shown only after the data is in place.
        rvSpeech.setVisibility(VISIBLE);
    }

    /**
     * A failed search leaves the previous results and their visibility unchanged.
     */
    @Override
    public void onSearchSpeechListFails(String message, Integer code) {

    }


    @Override
    public void onSendMessage(String msg) {
        // Order: make the window non-focusable, add the small window, then type the text through
        // WFInputService 500 ms later on the handler of the calling thread instead of at once.
        updateParams(mParams);
        WindowViewManager.addView(FloatWindowSmallView.getInstance(getContext()));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                WFInputService.inputText(msg);
            }
        }, 500);
    }

    @Override
    public void onCopyMessage(String msg) {
        AppUtils.setTextToClip(getContext(), msg);
        ToastUtils.show(getContext(), "文字已复制到剪切板！");
        WindowViewManager.addView(FloatWindowSmallView.getInstance(getContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_root:
                WindowViewManager.addView(FloatWindowSmallView.getInstance(getContext()));
                break;
        }
    }
}
