/*
 * A titled result block holding a list of ResultSubSentenceBean items.
 */
package com.velberia.mainpagev10.bean;

import java.util.List;

public class ResultSentenceBean extends MainContentBaseBean {
    public String title;
    public List<ResultSubSentenceBean> subSentenceList;
}
