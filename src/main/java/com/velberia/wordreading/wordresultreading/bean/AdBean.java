/*
 * List entry of view type 5. It carries a message and a link, plus ad-only fields for an avatar
 * and URL lists to report shows and clicks.
 */
package com.velberia.wordreading.wordresultreading.bean;

import java.util.ArrayList;
import java.util.List;

public class AdBean extends BaseBean{

    public static final int TYPE_AD = 5;

    /**
     * SymbolAdapter sets this to false for a symbol's under-message entry.
     */
    public boolean isAd;

    public String message;
    public String linkText;
    public String linkUrl;
    public int linkType;

    public String adAvatarUrl;
    public List<String> showUrlList = new ArrayList<>(5);
    public List<String> clickUrlList = new ArrayList<>(5);

    @Override
    public int getType() {
        return TYPE_AD;
    }
}
