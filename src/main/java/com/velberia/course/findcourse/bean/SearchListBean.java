/*
 * Mutable holder for a list of search result items alongside three integer values for image
 * presence, end state and page.
 */
package com.velberia.course.findcourse.bean;

import java.util.List;

public class SearchListBean {

    /**
     * These values are ints rather than booleans, so callers compare them against numbers.
     */
    public int isHaveImage;
    public int isEnd;
    public int page;

    /**
     * This list has no default value and stays null until it is set, unlike tagList in the item
     * class.
     */
    public List<SearchResultCourseItem> searchResultCourseItemList;

    public int getIsHaveImage() {
        return isHaveImage;
    }

    public void setIsHaveImage(int isHaveImage) {
        this.isHaveImage = isHaveImage;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<SearchResultCourseItem> getSearchResultCourseItemList() {
        return searchResultCourseItemList;
    }

    public void setSearchResultCourseItemList(List<SearchResultCourseItem> searchResultCourseItemList) {
        this.searchResultCourseItemList = searchResultCourseItemList;
    }
}
