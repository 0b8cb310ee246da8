/*
 * Gives one shared instance through getManager(). Its start method takes a language byte, but its
 * body is empty, so calling it does nothing.
 */
package cn.bralarix;

/**
 * 同步历史
 */

public class SyncHistoryManager {

    private static final String TAG = "SyncHistoryManager";

    private byte language;

    private static SyncHistoryManager instance;

    private SyncHistoryManager() {

    }

    public static SyncHistoryManager getManager() {
        if (instance == null) {
            instance = new SyncHistoryManager();
        }
        return instance;
    }

    public void start(byte language) {}
}
