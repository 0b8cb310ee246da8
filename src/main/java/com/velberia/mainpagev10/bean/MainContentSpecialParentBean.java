/*
 * Groups the special-practice tiles into two rows, each a list of MainContentSpecialChildBean.
 */
package com.velberia.mainpagev10.bean;

import java.util.List;

public class MainContentSpecialParentBean extends MainContentBaseBean {
    public List<MainContentSpecialChildBean> rowOneList;
    public List<MainContentSpecialChildBean> rowTwoList;
}
