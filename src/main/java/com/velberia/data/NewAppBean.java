package com.velberia.data;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.velberia.file.SDFile;
import com.velberia.interfaces.ICustomMethod;

import java.io.Serializable;

/**
 * A recommended app from the server list; its icon is read from the logo cache once downloaded.
 */
public class NewAppBean implements Serializable {

    private int appId;
    private String appName;
    private String appDescription;
    private String appIconUrl;
    private String appSize;
    private String appUrl;
    /**
     * appScore is a boxed Float and may be null. Unboxing a null value to float throws.
     */
    private Float appScore;
    private boolean hot;
    private boolean isNew;
    private boolean idDownloading;
    /**
     * Being transient, the callback is dropped on serialization. A deserialized bean returns null
     * from getiCustomMethod until the callback is set again.
     */
    private transient ICustomMethod iCustomMethod;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    /**
     * Reads the icon on every call from the logo-cache path for appIconUrl. Returns null when
     * there is no url, or when the file is missing or cannot be decoded.
     */
    public Drawable getAppIcon() {
        if (appIconUrl == null) {
            return null;
        }
        // Decodes on the calling thread each time. Nothing is cached in this class.
        android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(SDFile.getSDLogoFilePath(appIconUrl));
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public Float getAppScore() {
        return appScore;
    }

    public void setAppScore(Float appScore) {
        this.appScore = appScore;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isIdDownloading() {
        return idDownloading;
    }

    public void setIdDownloading(boolean idDownloading) {
        this.idDownloading = idDownloading;
    }

    public ICustomMethod getiCustomMethod() {
        return iCustomMethod;
    }

    public void setiCustomMethod(ICustomMethod iCustomMethod) {
        this.iCustomMethod = iCustomMethod;
    }
}
