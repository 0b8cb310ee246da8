package com.velberia.mainpagev10.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled high-score result block whose items are any MainContentBaseBean, starting as an empty
 * list.
 */
public class ResultHighScoreBean extends MainContentBaseBean {
    public String title;
    public List<MainContentBaseBean> arrayList = new ArrayList<>();
}
