/*
 * Callback pair that reports whether a courseware send succeeded or failed.
 */
package com.velberia.course.mycourse.interfaces;

public interface ICourseWareSendResultListener {

    void onSendSuccess();

    void onSendFail();

}
