/*
 * Base for picture messages: returns the Uri given at construction as content and reports not
 * text; subclasses pick the view type.
 */
package com.velberia.feedback.bean;

import android.net.Uri;

public abstract class PictureMessageContent extends FeedbackMessageDetailData<Uri>{

    private final Uri uri;

    public PictureMessageContent(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getMessageContent() {
        return uri;
    }

    @Override
    public boolean isText() {
        return false;
    }
}
