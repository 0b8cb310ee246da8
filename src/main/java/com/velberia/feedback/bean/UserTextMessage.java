/*
 * Text message from the user (source 1), shown with view type 4.
 */
package com.velberia.feedback.bean;

public final class UserTextMessage extends TextMessageContent {
    public UserTextMessage(String content) {
        super(content);
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
