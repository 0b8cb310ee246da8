/*
 * Holds a video's URL, title, label, length, view count and bitmap; the chained initializer sets
 * both length and views to zero.
 */
package com.velberia.daka;

import android.graphics.Bitmap;

public class DakaVideoBean extends DakaBaseBean {
    public String videoUrl;
    public String title = "";
    public String label = "";
    public Integer videoLength;
    public Integer views = videoLength = 0;
    public Bitmap bitmap;

}
