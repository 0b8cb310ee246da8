/*
 * Source-only int constants for a live session's states: before, during, and after, with or
 * without video.
 */
package com.velberia.course;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveState {
    int BEFORE_LIVE = 0;
    int LIVING = 1;
    int AFTER_LIVE_NO_VIDEO = 2;
    int AFTER_LIVE_HAS_VIDEO = 3;
}
