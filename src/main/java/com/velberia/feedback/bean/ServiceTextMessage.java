/*
 * Text message from the service side (source 2), shown with view type 2.
 */
package com.velberia.feedback.bean;

public final class ServiceTextMessage extends TextMessageContent {
    public ServiceTextMessage(String content) {
        super(content);
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
