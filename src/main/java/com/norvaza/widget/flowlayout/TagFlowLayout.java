/*
 * Builds one TagView per adapter position, wraps the adapter's view in it, and adds the wrappers
 * as children so FlowLayout arranges them. onChanged discards and recreates all wrappers, so a
 * rebuild drops any selection made by clicks and reads it again from the adapter. A click changes
 * the checked state first and then notifies the listener. doSelect casts every child to TagView,
 * which holds because onChanged adds nothing else.
 */
package com.norvaza.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 由 TagAdapter 生成标签的流式布局，单选：点击未选中的标签会选中它并取消其他标签，
 * 点击已选中的标签取消选中；状态改变之后才回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private OnTagLongClickListener mOnTagLongClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(TagView view, int position, FlowLayout parent);
    }

    public interface OnTagLongClickListener {
        void onTagLongClick(TagView view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener onTagLongClickListener) {
        mOnTagLongClickListener = onTagLongClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        onChanged();
    }

    /**
     * 按适配器重新生成全部标签，初始选中状态取自 TagAdapter.setSelected。
     */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // The inner view copies the wrapper's pressed and checked state, which is how a
            // checked tag shows its selector.
            tagView.setDuplicateParentStateEnabled(true);
            // 标签自己的 margin 用在容器上；没有 LayoutParams 的标签四周留 5dp
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = dip2px(5);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            // The wrapper has taken over the tag view's own params, so the inner view gets fresh
            // MATCH_PARENT ones and fills the wrapper.
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            // Every position that returns true starts checked; single selection is only applied by
            // doSelect when a tag is clicked.
            if (adapter.setSelected(i, adapter.getItem(i))) {
                tagViewContainer.setChecked(true);
            }

            // Copied for each iteration so every listener reports its own index.
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagViewContainer);
                    if (mOnTagClickListener != null) {
                        // The listener's boolean result is not used, and by this point the
                        // selection has already changed.
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
            tagViewContainer.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnTagLongClickListener != null) {
                        mOnTagLongClickListener.onTagLongClick(tagViewContainer, position, TagFlowLayout.this);
                        // Consuming the long press only when a listener exists lets the ordinary
                        // click still fire on release when there is none.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void doSelect(TagView child) {
        // Clicking the checked tag clears it and leaves the others as they were. Otherwise every
        // tag is cleared before the clicked one is checked, so exactly one is checked afterwards.
        if (child.isChecked()) {
            child.setChecked(false);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
            child.setChecked(true);
        }
    }

    private int dip2px(float dpValue) {
        // applyDimension returns a float and the cast truncates it; for example, 5dp at density
        // 1.5 is 7.5, which becomes 7 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }
}
