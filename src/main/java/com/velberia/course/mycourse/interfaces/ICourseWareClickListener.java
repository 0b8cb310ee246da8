/*
 * Callback contract with three send actions, one of which carries an email address string.
 */
package com.velberia.course.mycourse.interfaces;

public interface ICourseWareClickListener {
    void onSendQQ();

    void onSendWx();

    void onSendEmail(String email);
}
