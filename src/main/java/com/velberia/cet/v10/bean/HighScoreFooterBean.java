/*
 * An empty bean type that carries the footer title when the high-score list binds its last row.
 */
package com.velberia.cet.v10.bean;

import com.velberia.mainpagev10.bean.MainContentNormalBean;

public class HighScoreFooterBean extends MainContentNormalBean {
}
