// Stand-in for the Weibo SDK: sign-in and share report that the app is not installed.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public byte[] imageData;

    public void setImageData(Bitmap bitmap) {
        imageData = toBytes(bitmap, Bitmap.CompressFormat.JPEG, 85);
    }

    public void setImageObject(Bitmap bitmap) {
        setImageData(bitmap);
    }
}
