package com.velberia.mainpagev10.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Content feed entry: display text, an image URL, a jump type with target URL, and URL lists
 * reported on click and on show.
 */
public class MainContentInfoBean extends MainContentBaseBean {
    public String title;
    public int jumpType;
    public String jumpUrl;

    public List<String> clickUrls = new ArrayList<>(5);

    public List<String> showUrls = new ArrayList<>(5);

    public String imageUrl;
    public String mainLabel;

}
