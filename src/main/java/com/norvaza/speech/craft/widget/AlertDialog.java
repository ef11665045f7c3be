/*
 * Wraps an android.app.Dialog built from a custom layout into a simple message box with an
 * optional title and up to two buttons. All three constructors funnel into initView, which
 * inflates the view, wires back-key and button handling, and applies the title and button
 * visibility once. Callers then use show and dismiss, can make the dialog non-cancelable with
 * setFroceControl, and can change the texts or the dismiss listener afterwards.
 */
package com.norvaza.speech.craft.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvaza.speech.craft.R;

public class AlertDialog {
    private TextView dialog_message;
    private Dialog mDialog;
    public TextView positive;
    public TextView negative;
    private View v_line;
    private View h_line2;
    private TextView tvTitle;
    private DialogInterface.OnDismissListener listener;

    public AlertDialog(Context context, String msg,
                       boolean negative_show, boolean positive_show) {
        // Passes an empty title, which initView treats as no title and hides the title view.
        initView(context, "", msg, negative_show, positive_show);
    }

    public AlertDialog(Context context, String title, String msg,
                       boolean negative_show, boolean positive_show) {
        initView(context, title, msg, negative_show, positive_show);
    }

    public AlertDialog(Context context, int resid,
                       boolean negative_show, boolean positive_show) {
        String msg = context.getString(resid);
        initView(context, "", msg, negative_show, positive_show);
    }

    private void initView(Context context, String title, String content,
                          boolean negative_show, boolean positive_show) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        mDialog = new Dialog(context, R.style.MyDialogStyle);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);// 设置点击空白处退出
        // The listener field has not been assigned yet when a constructor runs, so dismiss
        // callbacks take effect only through setOnDismissListener.
        mDialog.setOnDismissListener(listener);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean consumed = false;
                // Back dismisses the dialog and is consumed; other keys return false and keep
                // their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mDialog.dismiss();
                    consumed = true;
                }
                return consumed;
            }
        });
        dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        positive = (TextView) view.findViewById(R.id.yes);
        negative = (TextView) view.findViewById(R.id.no);
        // Both buttons only dismiss by default; positive and negative are public, so callers can
        // replace these listeners.
        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        v_line = view.findViewById(R.id.v_line);
        h_line2 = view.findViewById(R.id.h_line2);
        dialog_message.setText(content);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // A hidden negative button is GONE together with its divider, while a hidden positive
        // button is only INVISIBLE and keeps its space; the other divider goes invisible only when
        // both buttons are hidden.
        if (!negative_show) {
            negative.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        if (!positive_show) {
            positive.setVisibility(View.INVISIBLE);
        }
        if (!negative_show && !positive_show) {
            h_line2.setVisibility(View.INVISIBLE);
        }

    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**
     * Blocks cancelling by outside touch and back key, and swaps in a key listener that swallows
     * back without dismissing, so only the buttons or dismiss can close the dialog.
     */
    public void setFroceControl() {
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean consumed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 自己添加back键回调
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    public void setAlert(String sure, String cancel) {
        // The null checks guard the button fields, which initView sets from findViewById.
        if (positive != null) {
            positive.setText(sure);
        }
        if (negative != null) {
            negative.setText(cancel);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        listener = onDismissListener;
        mDialog.setOnDismissListener(listener);
    }

    public void setText(String text) {
        dialog_message.setText(text);
    }

    public void setTitleVisiable(int visibility) {
        // The visibility is applied to the message view, not the title view.
        dialog_message.setVisibility(visibility);
    }
}
