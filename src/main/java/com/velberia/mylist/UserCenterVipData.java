package com.velberia.mylist;

import com.velberia.bean.IPayTrace;

import java.util.List;

/**
 * The member promotion shown on the "my" page (read by Gson): its texts, button, where it jumps
 * and the urls reported when it is shown and tapped.
 */
public class UserCenterVipData implements IPayTrace {
    /**
     * Gson fills these by field name, so renaming one, such as button_content, leaves it unset.
     * There are no setters.
     */
    private String leftTitle;
    private String title;
    private String subtitle;
    private String button_content;
    private int jump_type;
    private String jump_url;
    /**
     * Null when the JSON lacks the key, so check before iterating.
     */
    private List<String> showUrl;
    private List<String> clickUrl;
    private String payTrace;

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getButton_content() {
        return button_content;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public List<String> getShowUrl() {
        return showUrl;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
    }
}
