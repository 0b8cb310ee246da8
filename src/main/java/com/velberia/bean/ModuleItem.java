/*
 * One module entry shown as an icon and title that leads to a link. It is built either from
 * bitmaps, an image URL, an id and a link type, or from a drawable resource id.
 */
package com.velberia.bean;

import android.graphics.Bitmap;

public class ModuleItem {

    public String id;//该条目的标识字段
    public Bitmap image; // item 图标
    public Bitmap imageForDiscount; // item 图标
    /**
     * Stays -1 when the seven-argument constructor is used.
     */
    public int drawableResId = -1;
    public String title;
    public String link; // 跳转到的链接
    public String imageUrl;
    public String type; //跳转链接打开方式类别

    public ModuleItem(String id, Bitmap image, Bitmap imageForDiscount, String title, String link, String imageUrl, String type) {
        this.id = id;
        this.image = image;
        this.imageForDiscount = imageForDiscount;
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    /**
     * With this constructor, id, both bitmaps, imageUrl and type stay null.
     */
    public ModuleItem(int drawableResId, String title, String link) {
        this.drawableResId = drawableResId;
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
    }

}
