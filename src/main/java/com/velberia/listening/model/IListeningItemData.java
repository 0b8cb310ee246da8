/*
 * Common view of a CET or textbook listening item: its identity, title and learning progress, plus
 * a mutable download status, download progress and cached flag.
 */
package com.velberia.listening.model;

public interface IListeningItemData {
    Type getFromType();
    int getId();
    int getOuterId();
    String getTitle();
    int learningProgress();
    int downloadingProgress();
    int downloadStatus();
    void updateDownloadStatus(int status);
    void updateProgress(int percentage);
    boolean isResourceCached();
    void setResourceCached(boolean cached);
    String downloadSource();

    enum Type {
        /**
         * 四六级听力
         */
        CET,
        /**
         * 教材听力
         */
        TEXTBOOK
    }
}
