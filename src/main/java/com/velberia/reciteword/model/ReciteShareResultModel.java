/*
 * Plain getter and setter holder for the end-of-recitation share images.
 * ReciteViewModel.getSharePicture fills the code, background and card images, and each holds
 * either a locally saved file path or the original URL when that download gave no bitmap. The big
 * and small image URLs are never set by that method.
 */
package com.velberia.reciteword.model;

/**
 * 背诵结束分享生成图片的model
 */
public class ReciteShareResultModel {

    private String codeImg;

    private String bgImg;

    private String cardImg;

    private String bigImageUrl;

    private String smallImageUrl;

    public String getCodeImg() {
        return codeImg;
    }

    public void setCodeImg(String codeImg) {
        this.codeImg = codeImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
