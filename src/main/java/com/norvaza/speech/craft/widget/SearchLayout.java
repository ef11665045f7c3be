/*
 * Search bar built by inflating search_layout into this FrameLayout. A single listener receives
 * the full text after every edit and the current text when cancel is tapped; apart from that
 * listener the widget keeps no state.
 */
package com.norvaza.speech.craft.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvaza.speech.craft.R;

/**
 * 搜索栏：输入框加“取消”。每次输入变化回调 onTextChange，点“取消”回调 onCancelClick。
 */
public class SearchLayout extends FrameLayout {

    private EditText etSearch;
    private TextView tvCancel;
    private OnTextChangeListener mOnTextChangeListener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views to this FrameLayout, so the
        // findViewById calls below must come after it and both ids must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.search_layout, this);
        etSearch = (EditText) findViewById(R.id.et_search);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires for typing and for setText alike; with no listener the
                // change is ignored.
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.onTextChange(s.toString());
                }
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTextChangeListener != null) {
                    // The current text is passed on but the field is not cleared here; that is
                    // left to the listener.
                    mOnTextChangeListener.onCancelClick(etSearch.getText().toString());
                }
            }
        });
    }

    /**
     * 填入文字（光标放到末尾），同样会回调 onTextChange。
     */
    public void setText(String text) {
        etSearch.setText(text);
        // The length is read after the change, so an empty string puts the cursor at 0.
        etSearch.setSelection(etSearch.getText().length());
    }

    public void addTextChangedListener(OnTextChangeListener onTextChangeListener) {
        // Replaces any earlier listener instead of adding one; passing null stops all callbacks.
        mOnTextChangeListener = onTextChangeListener;
    }

    public void setCancelTextColor(int colorRes) {
        // Expects a colour resource id, not a colour value, and resolves it through ContextCompat.
        tvCancel.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setSearchInputBackgroud(int drawableRes) {
        etSearch.setBackgroundResource(drawableRes);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);

        void onCancelClick(String text);
    }
}
