/*
 * Shows a screen with a single copy action for a URL passed in the intent. startActivity puts the
 * URL under the "url" extra and onCreate reads it back. Tapping the copy view places the URL on
 * the clipboard as plain text, shows a toast and closes the screen.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.norvaza.common.utils.ToastUtils;
import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.ui.base.BaseActivity;

public class ShareLabelUrlActivity extends BaseActivity {
    private String mUrl;

    private TextView tvCopyUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.share_label_url;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the intent carries no "url" extra, for example when the screen is opened without
        // the startActivity helper below.
        mUrl = getIntent().getStringExtra("url");

        tvCopyUrl = (TextView)findViewById(R.id.tv_copy_url);
        tvCopyUrl.setOnClickListener(listener);

    }

    /**
     * As a field initializer this runs when the activity is constructed, so the listener already
     * exists when onCreate attaches it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_copy_url :
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    //创建剪贴板内容
                    ClipData mClipData = ClipData.newPlainText("Label",mUrl);
                    //把内容放到剪贴板中
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show(ShareLabelUrlActivity.this,"已复制到剪切板！");
                    finish();
                    break;
            }
        }
    };

    /**
     * Builds an explicit intent to this class; the extra key must match the one read in onCreate.
     */
    public static void startActivity(String url, Context context) {
        Intent intent = new Intent();
        intent.setClass(context,ShareLabelUrlActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
}
