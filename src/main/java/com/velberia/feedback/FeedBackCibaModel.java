/*
 * Process-wide singleton that holds where feedback was opened from and an album image Uri, so
 * separate screens can share them by reading and writing the one instance.
 */
package com.velberia.feedback;

import android.net.Uri;

public class FeedBackCibaModel {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static FeedBackCibaModel sInstance = new FeedBackCibaModel();
    private String source = "DETAUL";
    private Uri album_uri;

    private FeedBackCibaModel() {

    }

    public static FeedBackCibaModel getInstance() {
        return sInstance;
    }

    public Uri getAlbum_uri() {
        return album_uri;
    }

    public void setAlbum_uri(Uri album_uri) {
        this.album_uri = album_uri;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The literal is compared against source, so a null source simply yields false.
     */
    public boolean isFromWordDetail() {
        return "WORD_DETAIL".equals(source);
    }

    public boolean isFromTranslate() {
        return "TRANSLATE".equals(source);
    }

}
