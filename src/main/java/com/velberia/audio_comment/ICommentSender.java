/*
 * Declares one send method that takes no arguments and returns nothing.
 */
package com.velberia.audio_comment;

public interface ICommentSender {
    public void send();
}
