package com.velberia.main_v11.bean;

import android.net.Uri;

import com.velberia.bean.IPayTrace;
import com.velberia.ciba.base.utils.IDarkThemeRemoteUri;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

/**
 * One application entry of the main page's application block (read by Gson): its name, light and
 * dark icons, where it jumps and the column it stands for.
 */
public class MainIndexApplicationBean extends MainContentBaseBean implements IDarkThemeRemoteUri, IPayTrace {
    private String name;
    private String image;
    private String darkImage;
    private int jumpType;
    private String jumpUrl;
    private String columnType;
    private String reportFieldName;
    private String payTrace;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getReportFieldName() {
        return reportFieldName;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
    }

    @Override
    public Uri lightThemeUri() {
        // A null image gives an empty Uri, never a null one.
        return Uri.parse(image == null ? "" : image);
    }

    @Override
    public Uri darkThemeUri() {
        // The dark icon falls back to the light one when darkImage is null or empty. For example,
        // darkImage "" and image "a.png" give "a.png".
        return Uri.parse(darkImage == null || darkImage.isEmpty() ? (image == null ? "" : image) : darkImage);
    }
}
