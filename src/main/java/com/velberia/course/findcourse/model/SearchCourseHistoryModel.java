/*
 * Wraps the shared DBManage instance to read, add, update, check and clear stored search strings.
 * Each method fetches the singleton again if the field is null, then delegates to it. The read
 * path turns the stored beans into at most 20 non-empty strings, kept in the order DBManage
 * returns them.
 */
package com.velberia.course.findcourse.model;

import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.course.findcourse.bean.SearchCourseHistoryBean;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseHistoryModel {

    /**
     * Set in the constructor; the per-method null checks fetch it again if it is null.
     */
    DBManage dbManage = null;

    public SearchCourseHistoryModel() {
        dbManage = DBManage.getInstance(KApp.getApplication());
    }

    public void updateSearchCourseMessage(String searchCourseMessage, Long time) {
        if (dbManage == null) {
            dbManage = DBManage.getInstance(KApp.getApplication());
        }
        dbManage.updateSearchCourseMessage(searchCourseMessage, time);
    }

    public List<String> getSearchCourseMessage() {
        List<String> list = new ArrayList<>();
        List<SearchCourseHistoryBean> searchCourseHistoryBeans = new ArrayList<>();
        if (dbManage == null) {
            dbManage = DBManage.getInstance(KApp.getApplication());
        }
        searchCourseHistoryBeans = dbManage.getSearchCourseMessage();
        // Results of 1 to 19 rows are scanned whole, and 20 or more rows are cut to the first 20.
        // E.g. 25 rows yield at most 20 strings, fewer if some beans are null or hold empty text.
        // A null or empty result returns an empty list.
        if (searchCourseHistoryBeans != null && searchCourseHistoryBeans.size() > 0 && searchCourseHistoryBeans.size() > 0 && searchCourseHistoryBeans.size() < 20) {
            for (int i = 0; i < searchCourseHistoryBeans.size(); i++) {
                if (searchCourseHistoryBeans.get(i) != null && !TextUtils.isEmpty(searchCourseHistoryBeans.get(i).getSearchCourseMessage())) {
                    list.add(searchCourseHistoryBeans.get(i).getSearchCourseMessage());
                }
            }
        } else if (searchCourseHistoryBeans != null && searchCourseHistoryBeans.size() > 0 && searchCourseHistoryBeans.size() >= 20) {
            for (int i = 0; i < 20; i++) {
                if (searchCourseHistoryBeans.get(i) != null && !TextUtils.isEmpty(searchCourseHistoryBeans.get(i).getSearchCourseMessage())) {
                    list.add(searchCourseHistoryBeans.get(i).getSearchCourseMessage());
                }
            }
        }
        return list;
    }

    public void addSearchCourseMessage(String searchCourseMessage, Long time) {
        if (dbManage == null) {
            dbManage = DBManage.getInstance(KApp.getApplication());
        }
        dbManage.addSearchCourseMessage(searchCourseMessage, time);
    }

    /**
     * Returns DBManage's answer on whether this exact text is already stored.
     */
    public boolean isSearchedCourseMessage(String searchCourseMessage) {
        if (dbManage == null) {
            dbManage = DBManage.getInstance(KApp.getApplication());
        }
        return  dbManage.isSearchedCourseMessage(searchCourseMessage);
    }

    public void clearSearchCourseHistory() {
        if (dbManage == null) {
            dbManage = DBManage.getInstance(KApp.getApplication());
        }
        dbManage.clearSearchCourseHistory();
    }
}
