package com.velberia.course;

/**
 * Edit operations of a downloaded-course list.
 */
public interface IDownloadCourseOperation {

    /**
     * Wired to the delete button of the operation screen.
     */
    void onDelete();

    /**
     * Wired to the select-all button of the operation screen.
     */
    void onSelectAll();
}
