/*
 * Main-index footer entry with two titles and an isViewMore flag.
 */
package com.velberia.main_v11.bean;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

public class MainIndexViewMoreFooterBean extends MainContentBaseBean {

    public String mainTitle;
    public String subTitle;
    public boolean isViewMore;
}
