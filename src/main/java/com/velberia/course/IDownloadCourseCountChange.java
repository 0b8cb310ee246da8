package com.velberia.course;

/**
 * Implemented by the download page so its lists can report the number of checked items and ask
 * for the free-space line to be refreshed.
 */
public interface IDownloadCourseCountChange {

    /**
     * checkedCount 0 turns the delete button off in WpsCourseDownloadOperationActivity.
     */
    void onCountChanged(int checkedCount);

    void refreshSpace();
}
