/*
 * Section title entry with main and sub titles, a "more" label with jump type and URL, and a
 * hasMore flag. Its pay trace is private, written by setPayTrace and read through IPayTrace.
 */
package com.velberia.main_v11.bean;

import com.velberia.bean.IPayTrace;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

public class MainIndexBlockTitleBean extends MainContentBaseBean implements IPayTrace {
    public String mainTitle;
    public String subTitle;
    public String moreTiltle;
    public int jumpType;
    public String jumpUrl;
    public boolean hasMore;
    private String payTrace;

    @Override
    public String getPayTrace() {
        return this.payTrace;
    }

    public void setPayTrace(String payTrace) {
        this.payTrace = payTrace;
    }


}
