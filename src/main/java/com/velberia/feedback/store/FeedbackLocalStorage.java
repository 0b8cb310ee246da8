/*
 * Keeps the feedback search history in an app-private SharedPreferences file as one string, newest
 * entry first, with each entry followed by a comma. saveSearchHistory rewrites that string after
 * each search. clear empties the whole preference file. getSearchHistory splits the string back
 * into a list.
 */
package com.velberia.feedback.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velberia.Application.KApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// feedback 本地存储相关
public final class FeedbackLocalStorage {
    private static final String SEARCH_HISTORY = "feedback_search_history";
    private static final String PREFERENCE_NAME = "feedback_sp";
    /**
     * Upper bound on the number of stored entries.
     */
    private static final int COUNT = 10;

    private FeedbackLocalStorage() {
    }

    public static void saveSearchHistory(String content) {
        SharedPreferences sharedPreferences = KApp.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Empty or null text is not saved.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String string = sharedPreferences.getString(SEARCH_HISTORY, "");
        // String.split drops trailing empty strings, so the final comma yields no extra entry; for
        // example "b,a," splits to [b, a].
        String[] split = string.split(",");
        List<String> list = new ArrayList<>(Arrays.asList(split));
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (list.size() > 0) {
            // An existing copy of the text is removed so it is not listed twice; saving b over [b,
            // a] gives [b, a] again, while saving c gives [c, b, a].
            for (int i = 0; i < list.size(); i++) {
                //去重
                if (content.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            //向第0位插入
            list.add(0, content);
            // Each call adds only one entry, so dropping the last one keeps the list at COUNT;
            // with 10 entries stored, an 11th search drops the oldest.
            if (list.size() > COUNT) {
                list.remove(list.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                sb.append(",");
            }
            string = sb.toString();
            edit.putString(SEARCH_HISTORY, string);
        } else {
            edit.putString(SEARCH_HISTORY, content + ",");
        }
        edit.apply();
    }

    public static void clear() {
        SharedPreferences.Editor edit = KApp.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        // Removes every key in the preference file, not only the history key.
        edit.clear();
        edit.apply();
    }

    public static List<String> getSearchHistory() {
        String string = KApp.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(string)) {
            return Collections.emptyList();
        }
        List<String> split = Arrays.asList(string.split(","));
        if (split.size()==1 && split.get(0).equals("")){
            split.clear();
        }
        // Entries come back newest first, and neither the Arrays.asList view nor the empty list
        // can be resized by callers.
        return split;
    }
}
