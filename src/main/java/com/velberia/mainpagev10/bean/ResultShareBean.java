/*
 * Result share block: title, share image URL, its own position field and a hasPdf integer.
 */
package com.velberia.mainpagev10.bean;

public class ResultShareBean extends MainContentBaseBean{
    public String title;
    public String shareImageUrl;
    public int position;
    public int hasPdf;
}
