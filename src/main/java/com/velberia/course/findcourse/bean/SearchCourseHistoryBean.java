/*
 * Holds one search history entry: the searched text and a boxed timestamp.
 */
package com.velberia.course.findcourse.bean;

/**
 * @desc：搜索历史
 */

public class SearchCourseHistoryBean {
    public String SearchCourseMessage;//搜索内容
    public Long searchCourseTime;//存储时间

    public String getSearchCourseMessage() {
        return SearchCourseMessage;
    }

    public void setSearchCourseMessage(String searchCourseMessage) {
        SearchCourseMessage = searchCourseMessage;
    }

    /**
     * The time is a boxed Long and may be null, so unboxing the result without a check can throw.
     */
    public Long getSearchCourseTime() {
        return searchCourseTime;
    }

    public void setSearchCourseTime(Long searchCourseTime) {
        this.searchCourseTime = searchCourseTime;
    }
}
