package com.velberia.course.home.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.velberia.bean.IPayTrace;
import com.velberia.ciba.base.utils.IDarkThemeRemoteUri;

import java.util.List;

/**
 * One operation slot of the course home page as the server sends it (read with Gson): the course
 * or picture shown and where a tap jumps.
 */
public class OperationVoListBean implements IPayTrace, IDarkThemeRemoteUri {
    /**
     * Gson fills these fields and there are no setters. Absent fields stay null or 0.
     */
    private String title;
    private String imageUrl;
    private String darkImageUrl;
    private int redirectType;
    private String redirectUrl;
    private String payTrace;
    private String teacherName;
    private String recommendWord;
    /**
     * Price and subscriber count arrive as text, so no number formatting happens here.
     */
    private String priceStr;
    private String subscribeCountStr;
    /**
     * Null when the server sends no labels.
     */
    private List<String> labelTextList;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getPayTrace() {
        return payTrace;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getSubscribeCountStr() {
        return subscribeCountStr;
    }

    public List<String> getLabelTextList() {
        return labelTextList;
    }

    @Override
    public Uri lightThemeUri() {
        return Uri.parse(imageUrl);
    }

    /**
     * The night icon when the server sends one, else the day icon.
     */
    @Override
    public Uri darkThemeUri() {
        // TextUtils.isEmpty treats both null and "" as missing, so either falls back to imageUrl.
        return Uri.parse(TextUtils.isEmpty(darkImageUrl) ? imageUrl : darkImageUrl);
    }
}
