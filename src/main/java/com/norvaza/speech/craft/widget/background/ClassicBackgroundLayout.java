/*
 * Status background that fills itself with the no_data_view layout and switches among three
 * states: a loading spinner, a refresh prompt for a failed load, and an embedded
 * ClassicNoDataLayout for empty results. Each status call shows one of those three views and hides
 * the other two. Taps on the refresh text or the no-data text go to a single
 * OnBackButtonClickListener. getNodataLayout exposes the empty-state view so callers can set its
 * image, texts and button.
 */
package com.norvaza.speech.craft.widget.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaza.speech.craft.R;

public class ClassicBackgroundLayout extends BaseBackgroundLayout{

    private TextView tvNoData;
    private TextView tvRefresh;
    private ProgressBar pvLoading;
    private ClassicNoDataLayout cndlNoData;
    public ClassicBackgroundLayout(Context context) {
        this(context, null);
    }

    public ClassicBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated without attaching so it can be added below with its own match-parent params,
        // filling this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.no_data_view, this, false);
        pvLoading = view.findViewById(R.id.pv_loading);
        tvRefresh = view.findViewById(R.id.tv_refresh);
        cndlNoData = view.findViewById(R.id.cndl_no_data);
        tvNoData = view.findViewById(R.id.tv_no_data);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view,params);
        // Does nothing while no listener is set. Both click handlers pass on the tapped view, so
        // the listener can tell the two sources apart.
        tvRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBackButtonClickListener != null) {
                    mOnBackButtonClickListener.onBackButtonClick(v);
                }
            }
        });
        tvNoData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBackButtonClickListener != null) {
                    mOnBackButtonClickListener.onBackButtonClick(v);
                }
            }
        });
    }

    /**
     * None of the three status methods touches tvNoData; only the spinner, the refresh text and
     * the empty-state view change visibility.
     */
    @Override
    public void loadingStatus() {
        pvLoading.setVisibility(VISIBLE);
        tvRefresh.setVisibility(GONE);
        cndlNoData.setVisibility(GONE);
    }

    @Override
    public void loadFailStatus() {
        pvLoading.setVisibility(GONE);
        tvRefresh.setVisibility(VISIBLE);
        cndlNoData.setVisibility(GONE);
    }

    @Override
    public void loadNoDataStatus() {
        pvLoading.setVisibility(GONE);
        tvRefresh.setVisibility(GONE);
        cndlNoData.setVisibility(VISIBLE);
    }

    private OnBackButtonClickListener mOnBackButtonClickListener;

    public void setOnBackButtonClickListener (OnBackButtonClickListener onBackButtonClickListener) {
        mOnBackButtonClickListener = onBackButtonClickListener;
    }

    public interface OnBackButtonClickListener {
        void onBackButtonClick(View v);
    }

    public ClassicNoDataLayout getNodataLayout() {
        return cndlNoData;
    }
}
