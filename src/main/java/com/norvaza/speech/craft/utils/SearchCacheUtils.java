/*
 * Keeps a short search history in shared preferences as one JSON string under SEARCH_HISTORY_DATA,
 * newest keyword first. Each method reads that string, parses it with GsonUtils into a list of
 * strings, changes the list and writes it back serialized. The stored string is the only state
 * carried between calls. addKeyword and removeKeyword return the list they leave behind so the
 * caller can show it.
 */
package com.norvaza.speech.craft.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvaza.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCacheUtils {
    /**
     * Preference key read and written by all four methods.
     */
    public static String SEARCH_HISTORY_DATA = "search_history_data";

    public static List<String> addKeyword(String keyword, Context context) {
        String historyDataStr = SharePreferenceUtils.getString(context, SEARCH_HISTORY_DATA, "");
        List<String> historyData = GsonUtils.GsonToList(historyDataStr, String.class);
        // A null or empty parse result is replaced by a new list that the steps below can insert
        // into.
        if (historyData == null || historyData.isEmpty()) {
            historyData = new ArrayList<>();
        }
        // A null or empty keyword skips every change and the save, and returns the list as read.
        if (!TextUtils.isEmpty(keyword)) {
            if (!historyData.isEmpty()) {
                String preKeyword = historyData.get(0);
                // A keyword that extends or equals the newest entry replaces it. For example,
                // newest "ap" followed by "app" drops "ap".
                if (keyword.contains(preKeyword)) {
                    historyData.remove(preKeyword);
                } else if (preKeyword.contains(keyword)) {
                    return historyData;
                }
            }
            // 移除之前存储的 则可以放到最前面
            for (int i = 0; i < historyData.size(); i++) {
                String tempData = historyData.get(i);
                if (tempData.equals(keyword)) {
                    historyData.remove(tempData);
                    break;
                }
            }
            historyData.add(0, keyword);
             // 最多存储5条数据
            if (historyData.size() > 5) {
                // Only the five newest entries are kept. For example, adding f to [e,d,c,b,a]
                // gives [f,e,d,c,b,a], then [f,e,d,c,b].
                historyData = historyData.subList(0, 5);
            }

            historyDataStr = GsonUtils.GsonString(historyData);
            SharePreferenceUtils.putString(context,SEARCH_HISTORY_DATA, historyDataStr);
            return  historyData;
        }
        return historyData;
    }

    public static List<String> getKeywords(Context context) {

        String historyDataStr = SharePreferenceUtils.getString(context, SEARCH_HISTORY_DATA, "");
        List<String> historyData = GsonUtils.GsonToList(historyDataStr, String.class);
        // Unlike addKeyword, only null is replaced here, and nothing is written back.
        if (historyData == null) {
            historyData = new ArrayList<>();
        }
        return historyData;
    }

    public static List<String> removeKeyword(String keyword, Context context) {
        String historyDataStr = SharePreferenceUtils.getString(context, SEARCH_HISTORY_DATA, "");
        List<String> historyData = GsonUtils.GsonToList(historyDataStr, String.class);
        // When nothing is parsed, null is returned to the caller and the store is left as it is.
        if (historyData == null) {
            return  historyData;
        }
        for (int i = 0; i < historyData.size(); i++) {
            String preKeyword = historyData.get(i);
            if (preKeyword.equals(keyword)) {
                historyData.remove(preKeyword);
                break;
            }
        }
        // The list is written back even when the keyword was not found. Only the first matching
        // entry is removed.
        historyDataStr = GsonUtils.GsonString(historyData);
        SharePreferenceUtils.putString(context,SEARCH_HISTORY_DATA, historyDataStr);
        return historyData;
    }

    public static void clearKeywords(Context context) {
        // Both readers use the empty string as their default, so a cleared store is read the same
        // way as one never written.
        SharePreferenceUtils.putString(context,SEARCH_HISTORY_DATA, "");
    }
}
