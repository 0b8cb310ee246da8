/*
 * Main-page content entry carrying a list of application entries in douDouList.
 */
package com.velberia.main_v11.bean;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.List;

public class MainIndexApplicationParentBean extends MainContentBaseBean {

    public List<MainIndexApplicationBean> douDouList;
}
