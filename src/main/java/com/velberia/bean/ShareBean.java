/*
 * Holds everything needed for one share action: the category, the type (webpage or image), an
 * image and its url, per-target titles and texts, a link, and date plus Chinese and English text.
 * Almost every member is a plain field accessor, and callers fill the bean with setters before
 * handing it on. The one exception is getShareBitmapUrl, which also supplies a default image. The
 * constructor keeps the application context and ignores the one it is given.
 */
package com.velberia.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velberia.Application.KApp;
import com.velberia.R;

public class ShareBean {


    /**
     * Value 1 for shareCat, which starts at 0 and so matches no category constant until a caller
     * sets it.
     */
    public static final int SHARE_CAT_NOVEL = 0x1; //小说

    /**
     * Equals the starting value of shareType, so a bean that never calls setShareType is a webpage
     * share.
     */
    public static final int SHARE_TYPE_WEBPAGE = 0;
    public static final int SHARE_TYPE_IMAGE = 1;

    public int shareCat = 0;        //分享场景

    private int shareType = 0;                    //分享类型（网页、图片）
    private Bitmap shareBitmap;                  //分享图片bitmap
    /**
     * Public as well as reachable through its accessors; reading it through the getter has a side
     * effect on shareBitmap.
     */
    public String shareBitmapUrl;              //分享图片url

    private String shareWeiboText;               //新浪微博分享文字

    private String shareWeixinTitle;             //微信分享标题
    private String shareWeixinContent;           //微信分享内容

    private String shareQZoneTitle;              //QQZone分享标题
    private String shareQZoneContent;            //QQZone分享文字

    private String shareUrl;                     //分享链接

    private String date;
    private String textCn;
    private String textEn;

    private Context context;

    /**
     * The argument is not stored; the bean references only the application context, so keeping the
     * bean around does not keep the passed Activity reachable through it.
     */
    public ShareBean(Context context) {
        this.context = KApp.getApplication().getApplicationContext();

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
     * Before returning the url unchanged, fills a still-null shareBitmap with the decoded
     * ic_launcher drawable. A caller that reads the url first will afterwards find a bitmap in
     * getShareBitmap, unless decoding returned null. Decoding runs on the calling thread.
     */
    public String getShareBitmapUrl() {
        if(shareBitmap == null){
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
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
