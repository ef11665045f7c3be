/*
 * Places a plain-text clip, labelled "Label", into the system clipboard through ClipboardManager,
 * replacing the current primary clip.
 */
package com.norvaza.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AppUtils {

    /**
     * 将文本内容放入系统粘貼板<br>
     */
    public static void setTextToClip(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(mClipData);
    }
}
