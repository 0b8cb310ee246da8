package com.velberia.course.mycourse.interfaces;

/**
 * Loads the user's courses from the local store or the network.
 */
public interface MyCourseModel {

    void loadLocalData(IOnLoadMyCourseDataComplete onLoadMyCourseDataComplete);

    void loadNetData(String currentCid, IOnLoadMyCourseDataComplete onLoadMyCourseDataComplete);

    /**
     * Has no callback, so completion is never reported.
     */
    void deleteAllData();
}
