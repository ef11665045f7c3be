/*
 * A spinner-like widget: a row with text and an icon that opens a popup list when clicked. The
 * list uses the adapter passed to setAdapter. Choosing an item reports its position to the
 * listener and closes the popup. The popup is built on the first click, sized to the row's
 * measured width at that time, and placed directly below the row. The context must be an Activity,
 * because show casts it to one to find the window's content view.
 */
package com.norvaza.speech.craft.widget.spinner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvaza.common.utils.DensityUtil;
import com.norvaza.speech.craft.R;

// todo 对外提供 1：设置adapter  2：监听点击事件
public class SpinnerView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for inflating views and for the Activity cast in show().
     */
    private Context mContext;
    private View mChildView;
    private TextView mContentView;
    private ImageView mIconView;

    private ListView mListView;
    private BaseAdapter mAdapter;

    private PopupWindow mPopupWindow;
    private OnItemSpinnerClickListener mOnItemSpinnerClickListener;
    private View mPopView;


    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        this.mContext = context;

        initView();
    }

    private void initView() {

        // Inflated without attaching, then added with explicit MATCH_PARENT params so the row
        // fills this layout.
        mChildView = LayoutInflater.from(mContext).inflate(R.layout.spinner_view, this, false);
        mContentView = mChildView.findViewById(R.id.tv_content);
        mIconView = mChildView.findViewById(R.id.iv_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mChildView, params);
        // Passing this as parent only resolves the layout params; the popup view is never added to
        // this layout.
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.spinner_pop_view, this, false);
        mListView = mPopView.findViewById(R.id.lv_spinner_pop_item);
        // setElevation exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mListView.setElevation(DensityUtil.dip2px(mContext, 5));
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemSpinnerClickListener != null) {
                    mOnItemSpinnerClickListener.onItemSpinnerClick(position);
                }
                // mPopupWindow is non-null here, because list items can only be clicked while the
                // popup is showing.
                mPopupWindow.dismiss();
            }
        });
        // The whole widget is clickable, not only the inflated row.
        setOnClickListener(this);
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        this.mAdapter = baseAdapter;
        mListView.setAdapter(mAdapter);
    }

    public void setContentView(String text) {
        mContentView.setText(text);
    }

    @Override
    public void onClick(View v) {
        show();
    }

    private void show() {

        // The popup is built once. Its width stays at the measured width from the first click,
        // even if the widget is later resized.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPopView,
                    getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable lets outside touches dismiss the popup on older platform
            // versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.update();
            mListView.setFocusableInTouchMode(true);
        }
        // The popup's top-left corner is placed just below the row. For example, a row at screen
        // (40, 300) with a height of 120 puts the popup at (40, 420).
        int[] location = new int[2];
        mChildView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // This throws ClassCastException when the widget was created with a context that is not an
        // Activity.
        mPopupWindow.showAtLocation((View) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content),
                Gravity.TOP | Gravity.LEFT, x, y + mChildView.getMeasuredHeight());
    }

    public void setOnItemSpinnerClickListener(OnItemSpinnerClickListener onItemSpinnerClickListener) {
        mOnItemSpinnerClickListener = onItemSpinnerClickListener;
    }

    public interface OnItemSpinnerClickListener {
        void onItemSpinnerClick(int position);
    }

}
