/*
 * Wraps an exception raised during wordbook sync and reports it through io-thread tasks.
 * dumpException logs the failure, fetches a dump of the local wordbook from DBManage and passes
 * both to CrashHandler statistics. dumpMessage sends only the message, framed by start and end
 * markers.
 */
package com.velberia.util;

import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.sqlite.DBManage;

public class GlossarySyncException extends Throwable {
    private static final String TAG = GlossarySyncException.class.getSimpleName();
    private final Exception rawException;

    /**
     * The exception must be non-null, because its message is read to become this Throwable's own
     * message.
     */
    public GlossarySyncException(Exception exception) {
        super(exception.getMessage());
        rawException = exception;
    }

    /**
     * dump 同步过程中出现异常情况的生词本，以便问题排查。
     * @param bookId 生词本Id
     * @param bookName 生词本名称
     */
    public void dumpException(final int bookId, final String bookName) {
        PowerThreadPool.ioThread(() -> {
            Log.d(TAG, String.format("dumpException: %s \n 同步发生了异常情况 bookId=%d | bookName=%s",
                    rawException.getMessage(), bookId, bookName));

            // The dump is looked up by both id and name, so a caller must pass the pair that
            // identifies the book being synced.
            String dumpMsg = DBManage.getInstance(KApp.getApplication())
                    .dumpLocalWordbookByIdAndName(bookId, bookName);

            Log.d(TAG, String.format("dumpLocalWordbookByIdAndName: %s", dumpMsg));

            CrashHandler.getInstance().handleStatistic(rawException, dumpMsg);
        });
    }

    public void dumpMessage() {
        PowerThreadPool.ioThread(() -> {
            // getMessage returns the wrapped exception's message, which the constructor copied
            // into this Throwable.
            String message = getMessage();

            CrashHandler.getInstance().handleStatistic(rawException, "=============== Start dumpSyncFailedMessage ====================\n"
                    + message + "\n=============== End dumpSyncFailedMessage ====================");
        });
    }

}
