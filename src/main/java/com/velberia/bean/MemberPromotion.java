package com.velberia.bean;

import java.util.List;

/**
 * A member promotion card from the server's "operation" object (parsed with Gson).
 */
public class MemberPromotion implements IPayTrace {

    private String image_url;
    private int jump_type;
    private String link;
    /**
     * Gson matches JSON keys to these snake_case field names, so renaming a field leaves it null;
     * lists are null when the key is absent.
     */
    private List<String> show_url;
    private List<String> click_url;
    private String pay_trace;

    public String getImage_url() {
        return image_url;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getLink() {
        return link;
    }

    public List<String> getShowUrl() {
        return show_url;
    }

    public List<String> getClickUrl() {
        return click_url;
    }

    @Override
    public String getPayTrace() {
        return pay_trace;
    }
}
