/*
 * Defines the two listening-type codes (CET real exam and textbook, with -1 when data fits
 * neither), the server endpoints for categories, lists, book selection and detail content, and the
 * local textbook cache directory. Every URL is the shared listening base URL with a fixed path
 * appended.
 */
package com.velberia.listening;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.UrlConst;

/**
 * 听力相关常量
 */
public final class C {

    /**
     * ListeningDetailActivity and ListeningProgressUploader compare these codes with
     * getListeningType() and entry.type to choose between CET and textbook behaviour.
     */
    public static final int LISTENING_CET = 0;
    public static final int LISTENING_TEXTBOOK = 1;
    public static final int LISTENING_NONE = -1; // 如果数据无效，就认为都不是

    public static final String TEXTBOOK_CATEGORY_URL = UrlConst.LISTEN_URL + "/listening/textbook/category";
    public static final String TEXTBOOKS_BY_CAT_URL = UrlConst.LISTEN_URL + "/listening/textbook/list";
    public static final String TEXTBOOK_LISTENING_LIST_URL = UrlConst.LISTEN_URL + "/listening/textbook/articleList";
    public static final String TEXTBOOK_SELECT_URL = UrlConst.LISTEN_URL + "/listening/textbook/useBook";
    public static final String TEXTBOOK_DETAIL_URL = UrlConst.LISTEN_URL + "/listening/textbook/content";

    public static final String CET_CATEGORY_URL = UrlConst.LISTEN_URL + "/listening/real/category";
    public static final String CET_LIST_BY_CAT_URL = UrlConst.LISTEN_URL + "/listening/real/list";
    public static final String CET_DETAIL_URL = UrlConst.LISTEN_URL + "/listening/real/content";


    public static final String TEXTBOOK_CACHE_PATH = Const.CATCH_DIRECTORY + "textbook";



}
