/*
 * Plain mutable holder for the origin of a new word: the selected second-level tab id and name, a
 * join count, and a source label with its tag id and name. It has no logic beyond getters and
 * setters.
 */
package com.velberia.mvpfornewlearnword.bean;

public class FromNewWordBean {
    /**
     * Fields are package-private, so code in this package can read or write them directly as well
     * as through the accessors.
     */
    int fromTabId;//顶部二级liableid
    String fromTabName;
    int joinCount;//加入计划人数
    String bookFrom;//新词来源
    int bookFromTagid;//新词来源tabid
    String bookFromTagName;

    public int getFromTabId() {
        return fromTabId;
    }

    public void setFromTabId(int fromTabId) {
        this.fromTabId = fromTabId;
    }

    public String getFromTabName() {
        return fromTabName;
    }

    public void setFromTabName(String fromTabName) {
        this.fromTabName = fromTabName;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public String getBookFrom() {
        return bookFrom;
    }

    public void setBookFrom(String bookFrom) {
        this.bookFrom = bookFrom;
    }

    public int getBookFromTagid() {
        return bookFromTagid;
    }

    public void setBookFromTagid(int bookFromTagid) {
        this.bookFromTagid = bookFromTagid;
    }

    public String getBookFromTagName() {
        return bookFromTagName;
    }

    public void setBookFromTagName(String bookFromTagName) {
        this.bookFromTagName = bookFromTagName;
    }
}
