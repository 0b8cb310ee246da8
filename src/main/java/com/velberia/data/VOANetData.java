package com.velberia.data;

import java.io.Serializable;

/**
 * Holds only articleurl and is read-only. The value is filled from outside this class.
 */
public class VOANetData implements Serializable {

    private String articleurl;

    public String getArticleurl() {
        return articleurl;
    }

}
