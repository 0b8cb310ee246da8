/*
 * Closing hint text appended after the messages, with view type 6.
 */
package com.velberia.feedback.bean;

public class StatusHintMessage extends TextMessageContent {
    public StatusHintMessage(String content) {
        super(content);
    }

    @Override
    public int getViewType() {
        return 6;
    }
}
