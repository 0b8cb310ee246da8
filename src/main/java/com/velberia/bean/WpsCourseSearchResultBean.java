package com.velberia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the course search: code 1 when it succeeded, then one page of found courses and
 * how many there are in all.
 */
public class WpsCourseSearchResultBean implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One page of results. totalCourse counts every match, so it can be larger than
     * courseList.size().
     */
    public static class DataBean implements Serializable {
        private List<WpsBaseCourseData> courseList;
        /**
         * Counts matches across all pages, not the entries in courseList.
         */
        private int totalCourse;

        public List<WpsBaseCourseData> getCourseList() {
            return courseList;
        }

        public int getTotalCourse() {
            return totalCourse;
        }
    }
}
