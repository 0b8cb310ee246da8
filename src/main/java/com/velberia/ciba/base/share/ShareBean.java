/*
 * Holds the data for one share action: whether a webpage or an image is shared, the bitmap or its
 * URL, a title and text for each target, the link, a date, and Chinese and English text. Values
 * pass through getters and setters, and shareCat and shareBitmapUrl are also public fields. Only
 * the application context is kept; it is used to load a default share icon when no bitmap has been
 * set.
 */
package com.velberia.ciba.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velberia.ciba.base.R;

public class ShareBean {
    /**
     * shareCat starts at 0; SHARE_CAT_NOVEL is the only other value named here.
     */
    public static final int SHARE_CAT_NOVEL = 1;
    public int shareCat = 0;

    /**
     * Values for shareType, which starts as SHARE_TYPE_WEBPAGE.
     */
    public static final int SHARE_TYPE_WEBPAGE = 0;
    public static final int SHARE_TYPE_IMAGE = 1;

    private Context context;
    private int shareType = SHARE_TYPE_WEBPAGE;
    private Bitmap shareBitmap;
    public String shareBitmapUrl;
    private String shareWeiboText;
    private String shareWeixinTitle;
    private String shareWeixinContent;
    private String shareQZoneTitle;
    private String shareQZoneContent;
    private String shareUrl;
    private String date;
    private String textCn;
    private String textEn;

    public ShareBean(Context context) {
        // Keeping the application context means the bean holds no reference to a shorter-lived
        // Activity passed in.
        this.context = context.getApplicationContext();
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    /**
     * Besides returning the URL, which may be null, this fills shareBitmap with icon_default_share
     * when no bitmap is set, so a later getShareBitmap returns that icon.
     */
    public String getShareBitmapUrl() {
        if (shareBitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_default_share);
        }
        return shareBitmapUrl;
    }

    public void setShareBitmapUrl(String shareBitmapUrl) {
        this.shareBitmapUrl = shareBitmapUrl;
    }

    public String getShareWeiboText() {
        return shareWeiboText;
    }

    public void setShareWeiboText(String shareWeiboText) {
        this.shareWeiboText = shareWeiboText;
    }

    public String getShareWeixinTitle() {
        return shareWeixinTitle;
    }

    public void setShareWeixinTitle(String shareWeixinTitle) {
        this.shareWeixinTitle = shareWeixinTitle;
    }

    public String getShareWeixinContent() {
        return shareWeixinContent;
    }

    public void setShareWeixinContent(String shareWeixinContent) {
        this.shareWeixinContent = shareWeixinContent;
    }

    public String getShareQZoneTitle() {
        return shareQZoneTitle;
    }

    public void setShareQZoneTitle(String shareQZoneTitle) {
        this.shareQZoneTitle = shareQZoneTitle;
    }

    public String getShareQZoneContent() {
        return shareQZoneContent;
    }

    public void setShareQZoneContent(String shareQZoneContent) {
        this.shareQZoneContent = shareQZoneContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTextCn() {
        return textCn;
    }

    public void setTextCn(String textCn) {
        this.textCn = textCn;
    }

    public String getTextEn() {
        return textEn;
    }

    public void setTextEn(String textEn) {
        this.textEn = textEn;
    }

}
