/*
 * Screen that hosts the message category menu; it sets no title text here, so the title comes from
 * the base activity.
 */
package com.norvaza.speech.craft.ui.message.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.ui.base.BaseTitleActivity;
import com.norvaza.speech.craft.ui.message.fragment.MessageTypeFragment;

public class MessageTypeActivity extends BaseTitleActivity {
    @Override
    public Fragment initFragment() {
        return MessageTypeFragment.getInstance();
    }

    /**
     * Only delegates to the base class; the fragment comes from initFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
