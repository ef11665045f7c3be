/*
 * A full-screen floating container anchored to the top, holding a ViewPager with one page, a
 * SpeechFloatView, under a header with title, close, search and more buttons. getInstance caches
 * one instance, so the pager and its speech page are built only once. Every click first hides the
 * keyboard through WFInputService. The click handler then opens SpeechSearchView, shows a popup
 * menu, or adds FloatWindowSmallView through WindowViewManager. A tap on the title also brings
 * MainActivity to the front.
 */
package com.norvaza.speech.craft.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.MainActivity;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.adapter.FloatViewPageAdapter;
import com.norvaza.speech.craft.service.WFInputService;
import com.norvaza.speech.craft.utils.ScreenUtils;
import com.norvaza.speech.craft.widget.BaseLayout;
import com.norvaza.speech.craft.widget.SearchOperatePopWindow;
import com.norvaza.speech.craft.widget.WindowViewManager;

import java.util.ArrayList;
import java.util.List;

public class SpeechMainFloatView extends BaseLayout implements View.OnClickListener {
    private static SpeechMainFloatView instance = null;
    private View view;
    View flRoot;
    ImageView tivTopBg;
    TextView tvTitle;
    View ivClose;
    View llContent;
    View ibSearch;
    View ibMore;
    private ViewPager mViewPager;
    List<View> mView;
    List<String> titles;
    private SpeechFloatView mPublicSpeechFloatView;
    private SearchOperatePopWindow mSearchOperatePopWindow;

    /**
     * Lazy singleton: only the context from the first call is used, and later contexts are
     * ignored.
     */
    public static SpeechMainFloatView getInstance(Context application) {
        if (instance == null) {
            instance = new SpeechMainFloatView(application);
        }
        return instance;
    }

    public SpeechMainFloatView(Context context) {
        super(context);
        // Inflating through a ContextThemeWrapper gives views AppTheme attributes even when the
        // given context is not an activity.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppTheme);
        view = LayoutInflater.from(context).cloneInContext(contextThemeWrapper).inflate(R.layout.float_speech_main, this);
        flRoot = view.findViewById(R.id.fl_root);
        llContent = view.findViewById(R.id.ll_content);
        // The panel covers the whole screen and is placed at the top.
        viewWidth = ScreenUtils.getScreenWidth(context);
        viewHeight = ScreenUtils.getScreenHeight(context);
        gravity = Gravity.TOP;
        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tivTopBg = (ImageView) view.findViewById(R.id.tiv_top_bg);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivClose = view.findViewById(R.id.iv_close);
        ibSearch = view.findViewById(R.id.ib_search);
        ibMore = view.findViewById(R.id.ib_more);
        mView = new ArrayList<>();
        // Because this instance is cached, this page is created once, even though
        // SpeechFloatView.getInstance itself builds a new view each time.
        mPublicSpeechFloatView = SpeechFloatView.getInstance(getContext());
        mView.add(mPublicSpeechFloatView);
        titles = new ArrayList<>();
        titles.add("话术王");
        mViewPager.setAdapter(new FloatViewPageAdapter<>(mView, titles));
        ivClose.setOnClickListener(this);
        ibMore.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        // Giving llContent a listener makes it clickable, so taps inside the content stop there
        // instead of reaching flRoot. Only flRoot has a case that closes the panel; the switch has
        // no case for ll_content.
        flRoot.setOnClickListener(this);
        llContent.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WFInputService.hideKeyboard();
        switch (v.getId()) {
            case R.id.ib_search:
                WindowViewManager.addView(SpeechSearchView.getInstance(getContext()));
                break;
            case R.id.ib_more:
                // The popup is created on first use and reused for later taps.
                if (mSearchOperatePopWindow==null){
                    mSearchOperatePopWindow = new SearchOperatePopWindow(getContext());
                }
                // The negative offsets are given in dp and converted to pixels for the current
                // screen density.
                mSearchOperatePopWindow.show(ibMore,
                        DensityUtil.dip2px(getContext(), -140),
                        DensityUtil.dip2px(getContext(), -150)
                        );
                break;
            case R.id.iv_close:
                WindowViewManager.addView(FloatWindowSmallView.getInstance(getContext()));
                break;
            case R.id.fl_root:
                WindowViewManager.addView(FloatWindowSmallView.getInstance(getContext()));
                break;
            case R.id.tv_title:
                WindowViewManager.addView(FloatWindowSmallView.getInstance(getContext()));
                frontActivity();
                break;
        }
    }

    /**
     * Uses a MAIN/LAUNCHER intent with RESET_TASK_IF_NEEDED, as a launcher icon does, so an
     * existing task is brought forward. NEW_TASK is needed because the context here is not an
     * Activity.
     */
    public void frontActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        getContext().startActivity(intent);
    }
}
