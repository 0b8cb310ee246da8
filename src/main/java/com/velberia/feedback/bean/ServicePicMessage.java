/*
 * Picture message from the service side (source 2), shown with view type 3.
 */
package com.velberia.feedback.bean;

import android.net.Uri;

public final class ServicePicMessage extends PictureMessageContent {
    public ServicePicMessage(Uri uri) {
        super(uri);
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
