/*
 * Contract for a download row: size, status, progress and speed getters with status, progress and
 * speed setters. Selection and cached flags default to false, and updateSelected does nothing
 * unless overridden.
 */
package com.velberia.course.cache;

import com.velberia.course.model.INormalItemData;

public interface ICourseDownloadData extends INormalItemData {


    double downloadFileSize();

    int downloadStatus();

    int downloadProgress();

    double downloadSpeed();

    void updateState(int state);

    void updateProgress(int progress);

    void updateSpeed(double speed);

    default void updateSelected(boolean selected) {

    }

    default boolean isSelected() {
        return false;
    }

    default boolean isMediaCached() {
        return false;
    }


}
