/*
 * Serializable header item for an ebook listing, carrying title, jump and course/book/map
 * identifiers plus a pay-trace string. Through IDarkThemeRemoteUri, its two image URL strings are
 * parsed into Uri values for the light and dark theme. Through IPayTrace, it exposes the pay
 * trace.
 */
package com.velberia.bean;

import android.net.Uri;

import com.velberia.ciba.base.utils.IDarkThemeRemoteUri;

import java.io.Serializable;

public class EbookHeadBean implements Serializable, IPayTrace, IDarkThemeRemoteUri {
    private static final long serialVersionUID = 3245654756856786L;
    public int id;
    public int type;
    public String title;
    public String imageUrl;
    public String darkImageUrl;
    public MyNovelBean myNovelBean;
    public String jumpTitle;
    public String jumpUrl;
    public int jumpType;
    public String courseTitle;
    public int courseId;
    public int bookId;
    public int mapId;
    public String webUrl;
    /**
     * Empty by default, so getPayTrace returns "" rather than null when nothing is set.
     */
    public String payTrace = "";
    public int packageType;

    @Override
    public String getPayTrace() {
        return payTrace;
    }

    @Override
    public Uri lightThemeUri() {
        return Uri.parse(imageUrl);
    }

    @Override
    public Uri darkThemeUri() {
        return Uri.parse(darkImageUrl);
    }
}
