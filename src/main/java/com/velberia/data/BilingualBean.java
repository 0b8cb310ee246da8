package com.velberia.data;

import java.io.Serializable;

/**
 * Read-only title and url. With no setters, both are filled from outside this class.
 */
public class BilingualBean implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
