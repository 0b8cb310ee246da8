/*
 * Holds the first message of a feedback thread, one text plus a list of image strings, under view
 * type 1; getText and getImageList read straight from the Content holder.
 */
package com.velberia.feedback.bean;

import java.util.List;

/**
 * 用户发送的图文混排消息
 */
public class UserMixMessage extends FeedbackMessageDetailData<UserMixMessage.Content> {

    private final Content content;

    public UserMixMessage(Content content) {
        this.content = content;
    }

    @Override
    public Content getMessageContent() {
        return content;
    }

    public String getText() {
        return content.content;
    }

    public List<String> getImageList() {
        return content.picList;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public boolean isText() {
        return false;
    }

    /**
     * Image entries stay raw strings, not parsed into Uri objects.
     */
    public static class Content {
        private final String content;
        private final List<String> picList;

        public Content(String content, List<String> picList) {
            this.content = content;
            this.picList = picList;
        }
    }
}
