/*
 * Wraps an android.app.Dialog with a header image, a message text and a single button into a
 * one-button notice. Both constructors call initView, which inflates the layout, makes back,
 * outside touch and the button dismiss the dialog, and sets the message. After construction,
 * callers show or dismiss it, can hide the header, lock it with setFroceControl, or replace the
 * text and the dismiss listener.
 */
package com.norvaza.speech.craft.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaza.speech.craft.R;

public class AlertSureDialog {
    private ImageView ivHeader;
    private TextView tvContent;
    private Dialog mDialog;
    public TextView positive;
    private DialogInterface.OnDismissListener listener;

    public AlertSureDialog(Context context, String msg) {
        initView(context, msg);
    }

    public AlertSureDialog(Context context, int resid) {
        String msg = context.getString(resid);
        initView(context, msg);
    }

    private void initView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.register_success_dialog, null);
        mDialog = new Dialog(context, R.style.CustomProgressDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);// 设置点击空白处退出
        // The listener field is still unset during construction, so a dismiss callback only takes
        // effect through setOnDismissListener.
        mDialog.setOnDismissListener(listener);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean consumed = false;
                // Back dismisses the dialog and is consumed; any other key returns false for
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mDialog.dismiss();
                    consumed = true;
                }
                return consumed;
            }
        });

        ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        positive = (TextView) view.findViewById(R.id.tv_finish);
        // The button only dismisses by default; positive is public, so callers can replace this
        // listener.
        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvContent.setText(text);
    }

    public void setHeaderVisibility(int visibility) {
        ivHeader.setVisibility(visibility);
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
     * Turns off cancelling by back or outside touch and replaces the key listener with one that
     * consumes back without dismissing, leaving the button or dismiss as the only ways to close
     * the dialog.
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

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        listener = onDismissListener;
        mDialog.setOnDismissListener(listener);
    }

    public void setText(String text) {
        tvContent.setText(text);
    }
}
