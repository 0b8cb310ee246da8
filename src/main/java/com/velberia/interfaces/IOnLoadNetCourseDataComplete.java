package com.velberia.interfaces;

/**
 * Told when course data has been loaded from the network; the argument is the result code.
 */
public interface IOnLoadNetCourseDataComplete {
    /**
     * e is the result code of the load, not an exception.
     */
    void onComplete(int e);
}
