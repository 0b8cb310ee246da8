/*
 * Accessor contract for one lesson row: identity, media URL, course and teacher, publish date,
 * lengths and int status flags. isLastPlayed has a default so implementers that do not track it
 * need not override it.
 */
package com.velberia.course.model;

public interface INormalItemData {
    String getId();

    String getName();

    String getUrl();

    String getCourseId();

    String getTitle();

    String getTeacherName();

    long getPublishDate();

    int getVideoLength();

    int getLearnLength();

    int getIsPublished();

    int getIsFinished();

    int getCanTry();

    int getMediaType();

    int getLiveState();

    /**
     * Implementations that keep no last-played state report false.
     */
    default boolean isLastPlayed() {
        return false;
    }
}
