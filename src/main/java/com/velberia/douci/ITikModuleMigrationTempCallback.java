/*
 * Hooks that the short-video module calls to save pages, follow URLs and record history words.
 */
package com.velberia.douci;

import android.content.Context;

/**
 * Description: 模块化暂存回调
 */
public interface ITikModuleMigrationTempCallback {

    void saveTop5Page();

    void urlJumpType0(Context context, String pageUrl, String pageTitle, long autoSave);

    void insertHistoryItem(String saveWord);
}
