/*
 * Read-only data for one course section row, used by both adapters and the diff callback;
 * isLastPlayed returns false unless an implementation overrides it.
 */
package com.velberia.course.list.adapter;

public interface INormalItemData {
    String getCourseId();

    String getId();

    String getName();

    String getTitle();

    String getTeacherName();

    String getUrl();

    int getIsPublished();

    int getIsFinished();

    int getVideoLength();

    int getLearnLength();

    int getMediaType();

    int getCanTry();

    int getLiveState();

    long getPublishDate();

    default boolean isLastPlayed() {
        return false;
    }
}
