/*
 * Base for text messages: returns the string given at construction as content and reports text;
 * subclasses pick the view type.
 */
package com.velberia.feedback.bean;

public abstract class TextMessageContent extends FeedbackMessageDetailData<String> {

    private final String content;

    public TextMessageContent(String content) {
        this.content = content;
    }

    @Override
    public String getMessageContent() {
        return content;
    }

    @Override
    public boolean isText() {
        return true;
    }
}
