/*
 * Groups the derived words for a result page under a title, as a list of ResultWordsBean.
 */
package com.velberia.mainpagev10.bean;

import java.util.List;

public class ResultDerivedWordsBean extends MainContentBaseBean {
    public String title;
    public List<ResultWordsBean> wordsBeanList;
}
