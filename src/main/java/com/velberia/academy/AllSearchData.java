package com.velberia.academy;

import com.velberia.bean.MyNovelBean;
import com.velberia.course.findcourse.bean.CourseListBean;
import java.util.List;

/**
 * One page of search results: the matching courses and books; a list is null when that kind had
 * no match.
 */
public class AllSearchData {
    /**
     * This is null, not an empty list, when no course matched, so check before iterating.
     */
    private List<CourseListBean> courseList;
    /**
     * This is null when no book matched.
     */
    private List<MyNovelBean> bookList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public List<MyNovelBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<MyNovelBean> bookList) {
        this.bookList = bookList;
    }
}
