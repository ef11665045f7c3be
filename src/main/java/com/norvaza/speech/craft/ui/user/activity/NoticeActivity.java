/*
 * Subclasses BaseTitleActivity without adding behavior: onCreate only calls super, and
 * initFragment returns null instead of a content fragment.
 */
package com.norvaza.speech.craft.ui.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvaza.speech.craft.ui.base.BaseTitleActivity;

public class NoticeActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment initFragment() {
        return null;
    }
}
