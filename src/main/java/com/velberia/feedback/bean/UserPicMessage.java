/*
 * Picture message from the user (source 1), shown with view type 5.
 */
package com.velberia.feedback.bean;

import android.net.Uri;

public final class UserPicMessage extends PictureMessageContent {
    public UserPicMessage(Uri uri) {
        super(uri);
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
