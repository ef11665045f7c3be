package com.zalvoro.apk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalvoro.apk.R;

/**
 * 下载进度Dialog
 */

public class DownLoadDialog extends Dialog {

    /**
     * Null until onCreate runs, so progress can only be set after the dialog is shown.
     */
    NumberProgressBar numberProgressBar;

    public DownLoadDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // Must come before setContentView, since Android rejects feature requests once content is
        // added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);

        // A tap outside the dialog cancels it.
        this.setCanceledOnTouchOutside(true);
        // An empty drawable replaces the theme's window background.
        window.setBackgroundDrawable(new BitmapDrawable());

        final WindowManager windowManager = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();

        window.setLayout(display.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        this.setContentView(R.layout.progress_dialog);
        // Runs after setContentView and replaces the display-width layout set above with
        // full-screen size.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        numberProgressBar = (NumberProgressBar) findViewById(R.id.numberProgressBar);
        // Progress is on a 0–100 scale, so setNumberProgressBar(50) fills half the bar.
        numberProgressBar.setMax(100);
    }

    public void setNumberProgressBar(int progress){
        numberProgressBar.setProgress(progress);
    }
}
