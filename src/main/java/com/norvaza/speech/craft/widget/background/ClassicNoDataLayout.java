/*
 * Empty-state view that inflates the classic_nodata layout into itself, holding an image, a
 * message and an action text. Callers fill it through setNoDataContent with resource ids and
 * receive taps on the action text through an OnButtonClickListener. Only the action text is wired
 * to that listener. All three constructors end in the three-argument one, so the views exist and
 * the click handler is in place by the time any constructor returns.
 */
package com.norvaza.speech.craft.widget.background;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;

/**
 * @function 空数据 View
 */

public class ClassicNoDataLayout extends FrameLayout{
    private ImageView ivNoData;
    private TextView tvNoData;
    private TextView tvNodataOperate;
    public ClassicNoDataLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClassicNoDataLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicNoDataLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated unattached, then added below with match-parent params so the content fills this
        // frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.classic_nodata, this, false);
        ivNoData = view.findViewById(R.id.iv_no_data);
        tvNoData = view.findViewById(R.id.tv_no_data);
        tvNodataOperate = view.findViewById(R.id.tv_nodata_operate);
        addView(view, params);
        // Taps are ignored until a listener is set. The listener can be replaced at any time,
        // since it is read on each click.
        tvNodataOperate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onButtonClick(v);
                }
            }
        });
    }

    private OnButtonClickListener listener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * The image is applied first. A text id above 0 then sets its text, and any id above 0 makes
     * its view visible. Views are never hidden here, so a 0 id leaves that view's text and
     * visibility as they were.
     */
    public void setNoDataContent(@DrawableRes int drawableId,@StringRes int stringId,@StringRes int stringId2) {
        // Example: arguments (an image id, a message id, 0) show the image and the message and
        // leave the action text as the layout defined it.
        ivNoData.setImageResource(drawableId);
        if(drawableId > 0) {
            ivNoData.setVisibility(VISIBLE);
        }
        if(stringId > 0) {
            tvNoData.setText(stringId);
            tvNoData.setVisibility(VISIBLE);
        }
        if(stringId2 > 0) {
            tvNodataOperate.setText(stringId2);
            tvNodataOperate.setVisibility(VISIBLE);
        }
    }

    /**
     * Receives the tapped action text view.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }
}
