/*
 * Holds one operation entry's text, image, link and jump type.
 */
package com.velberia.millionplan.data;

public class MillionPlanResultOperationBean {

    public String title;
    public String subTitle;
    public String image;
    public String jumpUrl;
    public String text;
    public int jumpType;
}
