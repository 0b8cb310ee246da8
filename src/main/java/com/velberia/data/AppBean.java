/*
 * Holds a recommended app's name, link and icon URL, and loads the icon bitmap the first time it
 * is asked for.
 */
package com.velberia.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velberia.ciba.base.utils.Const;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AppBean {
    private String appname ;
    private Bitmap appicon ;
    private String appurl ;
    private String appIconUrl;

    public AppBean() {
    };

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }



    /**
     * Uses the last path segment of appIconUrl as the file name, so a/b/c.png gives c.png. It
     * tries Const.RECOMMENDATION_ICON_DIRECTORY first and the bundled assets second. The bitmap is
     * cached, but a null decode is retried on the next call. A missing asset throws IOException.
     */
    public Bitmap getAppicon(Context context) throws IOException {
        if (appicon == null) {
            String[] ss = appIconUrl.split("/");
            File file = new File(Const.RECOMMENDATION_ICON_DIRECTORY + ss[ss.length - 1]);
            if (file.exists()) {
                appicon = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                InputStream is = context.getAssets().open("recommendation/icon/" + ss[ss.length - 1]);
                appicon = BitmapFactory.decodeStream(is);
            }
        }
        return appicon;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

}
