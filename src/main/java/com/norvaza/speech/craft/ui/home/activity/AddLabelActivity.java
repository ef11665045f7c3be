/*
 * Hosts the label editing fragment under a title bar and puts a confirmation dialog in front of
 * the back button. The label from the intent, which may be null, goes to the fragment. Pressing
 * back only opens the dialog, and only the dialog's positive button closes the screen.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.home.fragment.AddLabelFragment;
import com.norvaza.speech.craft.widget.AlertDialog;

public class AddLabelActivity extends BaseTitleActivity implements View.OnClickListener {
    @Override
    public Fragment initFragment() {
        // getSerializableExtra returns null when the caller sent no label, and that null reaches
        // the fragment unchanged.
        LabelInfo labelInfo = (LabelInfo) getIntent().getSerializableExtra("labelInfo");
        return AddLabelFragment.getInstance(labelInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ibBack is set up by the base class, so this must run after super.onCreate;
        // setOnClickListener replaces any listener set on it earlier.
        ibBack.setOnClickListener(this);
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.add_speech_type);
    }

    @Override
    public int getStateColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                cancleAddLabel();
                break;
        }
    }

    /**
     * Only the positive button gets a listener here, and it is the only path in this class that
     * closes the screen from the back button.
     */
    private void cancleAddLabel(){
        AlertDialog alertDialog = new AlertDialog(this,"确定要取消编辑吗？",true,true);
        alertDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alertDialog.show();
    }
}
