/*
 * Plain holder of four public string fields, with no logic or validation.
 */
package com.velberia.course.detail;

public class ShareData {
    public String title;
    public String subTitle;
    public String url;
    public String imageUrl;
}
