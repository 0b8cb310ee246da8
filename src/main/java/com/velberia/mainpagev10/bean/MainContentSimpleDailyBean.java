package com.velberia.mainpagev10.bean;

/**
 * The daily sentence card of the simple main page (read by Gson): either the daily sentence or
 * a given text with its translation, and the operation that may slide in over it.
 */
public class MainContentSimpleDailyBean extends MainContentBaseBean {
    private String title;
    private String zh;
    private String en;
    /**
     * Gson matches by field name, so the JSON key is "isDaily". True shows the daily sentence, and
     * false shows the given text.
     */
    private boolean isDaily;
    /**
     * A null value means no operation slides in over the card.
     */
    private MainContentSimpleOperationBean operationBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public boolean isDaily() {
        return isDaily;
    }

    public void setDaily(boolean daily) {
        isDaily = daily;
    }

    public MainContentSimpleOperationBean getOperationBean() {
        return operationBean;
    }

    public void setOperationBean(MainContentSimpleOperationBean operationBean) {
        this.operationBean = operationBean;
    }
}
