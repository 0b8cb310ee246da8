/*
 * Plain data holder for one operational item. Its string fields default to empty, while the two
 * tracking URL lists default to null.
 */
package com.velberia.operational;

import java.util.List;

public class OperationalBean {
    public String title = "";
    public String description = "";
    public String link = "";
    public String imgUrl = "";
    public String jumpType = "";

    public long id = 0;
    public String style = "";
    public int speId = 0;

    public List<String> showUrlList;
    public List<String> clickUrlList;


    public int clickCount = 0;
}
