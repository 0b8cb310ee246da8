/*
 * Extends the shared Daka base bean with one public main-page content ad field.
 */
package com.velberia.daka;

import com.velberia.mainpagev10.bean.MainContentAdBean;

public class DakaADBean extends DakaBaseBean {
    public MainContentAdBean mMainContentAdBean;

}
