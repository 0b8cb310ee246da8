/*
 * Plain holder for share text, image URL and target link, filled by the caller.
 */
package com.velberia.course.share;

public class ShareInfo {

    public String shareMainTitle;
    public String shareSubTitle;
    public String shareShareImg;
    public String shareSkipUrl;
}
