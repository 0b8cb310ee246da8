/*
 * Holds endpoint URLs for one group of server calls, each made by appending a fixed path to
 * UrlConst.SERVICE_URL. The strings are built once when the class is initialised, so they keep
 * whatever SERVICE_URL held at that moment.
 */
package com.velberia.ciba.base.utils;

public class UrlConstScbFix {
    /**
     * Every path here starts with a slash, so a SERVICE_URL ending in one would give a double
     * slash.
     */
    public static final String SCB_INDEX_LIST = UrlConst.SERVICE_URL + "/scb/index/list";

    public static final String SCB_PLAN_TASKPLAN = UrlConst.SERVICE_URL + "/scb/plan/taskplan";

    public static final String SCB_PLAN_COUNT = UrlConst.SERVICE_URL + "/scb/plan/count";

    public static final String SCB_INITIAL_STATE = UrlConst.SERVICE_URL + "/scb/recite/sync/initial/state";

    public static final String SCB_RECITE_SYNC = UrlConst.SERVICE_URL + "/scb/recite/sync";

    public static final String SCB_RECITE_BOOK_SYNC = UrlConst.SERVICE_URL + "/scb/recite/word/book/sync";

    public static final String SCB_RECITE_PLAN_DOWNLOAD = UrlConst.SERVICE_URL + "/scb/recite/plan/download/url";

    /**
     * Two find endpoints sit side by side: this one carries a v1 segment and the next does not.
     */
    public static final String SCB_RECITE_V1_FIND = UrlConst.SERVICE_URL + "/scb/recite/v1/find";

    public static final String SCB_RECITE_FIND = UrlConst.SERVICE_URL + "/scb/recite/find";

    public static final String SCB_SYNC2 = UrlConst.SERVICE_URL + "/scb/syn2";

    public static final String SCB_SHARE_INFO = UrlConst.SERVICE_URL + "/scb/share/info";

    public static final String SCB_SHARE_CODE = UrlConst.SERVICE_URL + "/scb/share/code";

    public static final String SCB_BDC_LIST = UrlConst.SERVICE_URL + "/scb/dictionary/bdc/list";

    public static final String SCB_ALL_TAG = UrlConst.SERVICE_URL + "/scb/dictionary/alltag";
}
