/*
 * Public-field data holder for a scene: id, text, jump target and tracking URL lists.
 */
package com.velberia.bean;

import java.util.List;

public class WordScenesBean {
    public int id;
    public String scenes = "";
    public int jumpType = 0;
    public String jumpUrl = "";
    public List<String> showUrlList;
    public List<String> clickUrlList;

}
