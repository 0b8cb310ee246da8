/*
 * Callback contract for recite-book syncing: a start, then either a pre-sync book list or a
 * no-local-books notice, then per-book progress with a state code, then completion or failure with
 * the exception.
 */
package com.velberia.reciteword.sync.intefaces;

import androidx.annotation.IntDef;

import com.velberia.reciteword.sync.bean.ReciteBookSyncBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface IReciteSyncStateCallback {
    int SYNC_START = 0;
    int SYNCING = 1;
    int SYNC_DONE = 2;
    int SYNC_FAILED = -1;
    int SYNC_NONE = -2;

    /**
     * 开始同步回调
     */
    void onSyncStart();

    /**
     * 预同步词书列表回调
     *
     * @param bookBeans
     */
    void onPreSyncBookList(List<ReciteBookSyncBean> bookBeans);

    /**
     * 本地无已存储单词书
     */
    void onLocalNoReciteBook();

    /**
     * 同步某本单词书时的回调
     *
     * @param bookName
     * @param bookId
     * @param progress
     * @param state
     */
    void onSpecificBookSync(String bookName, int bookId, int progress, int state);

    /**
     * Source-retained IntDef listing the five state constants, so lint can flag other ints
     * wherever this annotation is applied.
     */
    @IntDef({SYNC_START, SYNCING, SYNC_DONE, SYNC_FAILED, SYNC_NONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface SyncState {
    }

    /**
     * 同步成功回调
     */
    void onSyncComplete();

    /**
     * 同步失败回调
     */
    void onSyncFailed(Exception e);

}
