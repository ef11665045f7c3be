/*
 * Hosts the speech editing fragment under a fixed title and passes it the speech and the label
 * sent in the intent.
 */
package com.norvaza.speech.craft.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.R;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.home.fragment.AddSpeechFragment;

public class AddSpeechActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment initFragment() {
        // Either extra may be missing, in which case null reaches the fragment; getInstance takes
        // the speech first, then the label.
        SpeechInfo speechInfo = (SpeechInfo) getIntent().getSerializableExtra("speechInfo");
        LabelInfo labelInfo = (LabelInfo)getIntent().getSerializableExtra("labelInfo");
        return AddSpeechFragment.getInstance(speechInfo,labelInfo);
    }

    @Override
    public String getTitleText() {
        return "添加话术";
    }

    @Override
    public int getStateColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }
}
