package com.velberia.dailyfollow.followpractice.model;

import com.velberia.bean.DailyFollowBean;

import java.util.List;

/**
 * One page of a follow-reading list: status 0 is success, 1 failure; isEnd marks the last page.
 */
public class FollowReadData {
    private int status;
    private int page;
    private boolean isEnd;
    /**
     * Stored as given, possibly null, and not copied.
     */
    private List<DailyFollowBean> followBeanList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * JavaBeans boolean naming: isEnd() and setEnd() make up the property "end".
     */
    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<DailyFollowBean> getFollowBeanList() {
        return followBeanList;
    }

    public void setFollowBeanList(List<DailyFollowBean> followBeanList) {
        this.followBeanList = followBeanList;
    }
}
