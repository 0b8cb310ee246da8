/*
 * A reading list bean that adds a raw JSON string field to the main reading bean.
 */
package com.velberia.cet.v10.bean;

import com.velberia.mainpagev10.bean.MainContentReadingBean;

public class HighScoreReadingBean extends MainContentReadingBean {
    public String dataJson;
}
