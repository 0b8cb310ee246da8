package com.velberia.util;

import com.velberia.ciba.base.utils.UrlConst;

import java.io.File;

/**
 * App-module constants; the shared ones come from the base module's Const.
 */
public class Const extends com.velberia.ciba.base.utils.Const {

    /**
     * SHOW_ANIM 1 and NOT_SHOW_ANIM 0 form a pair.
     */
    public static final int SHOW_ANIM = 1;
    /**
     * URLs are built from the UrlConst bases when the class loads; change a host there, not here.
     */
    public static final String PERSONAL_TRANSLATE_URL = UrlConst.TRANSLATE_URL + "/personal/translate";
    public static final String EC_ZQ_NAME = "ec_zq_name";
    public static final String EC_DIC_NAME = "ec_dic_name";
    public static final String CE_DIC_NAME = "ce_dic_name";
    public static final String CE_ZQ_NAME = "ce_zq_name";
    /**
     * Stored as text in Config.SETTING_USE_TTS: "1" on, "0" off.
     */
    public static final String CONFIG_SETTING_IS_USE_TTS = "1";
    /**
     * Directory constants end in File.separator, so a file name can be appended directly. The
     * *_PATH and *_FILE_PATH constants do not end in it.
     */
    public static final String SKIN_DIRECTORY = CATCH_DIRECTORY + "skin" + File.separator;
    public static final String NEWWORD_SYNC_URL = UrlConst.SERVICE_URL + "/newword/sync";
    public static final int NEWWORD_MAX_SIZE = 1000;
    public static final String TONGFAN_DIC_NAME = "tongfan_dic_name";
    public static final String CIZU_DIC_NAME = "cizu_dic_name";
    public static final String NET_PK = "net_pk";
    public static final String EE_DIC_NAME = "ee_dic_name";
    public static final String CONFIG_SETTING_VOICE_INPUT_CHINESE = "1";
    public static final String CONFIG_SETTING_VOICE_INPUT_ENGLISH = "0";
    public static final int REGISTER_PAGE_ID_NETTEST = 1001;
    public static final String CC_DIC_NAME = "cc_dic_name";
    public static final String HY_DIC_NAME = "hy_dic_name";
    public static final String CONFIG_SETTING_VOICE_INPUT_WORD = "2";
    /**
     * Newword opera codes: NONE 0, ADD 1, MODIFY 2.
     */
    public static final int NEWWORD_OPEAR_ADD = 1;
    /**
     * The value is "date"; Config stores it as the default order for history and new words.
     */
    public static final String ORDER_DATA = "date";
    public static final String EC_HH_NAME = "ec_hh_name";
    public static final String WIKI_DIC_NAME = "wiki_dic_name";
    public static final String COURSE_CACHE = CATCH_DIRECTORY + "course_cache" + File.separator;
    public static final String CONFIG_SETTING_IS_NOT_USE_TTS = "0";
    public static final int HISTORY_MAX_SIZE = 500;
    public static final String CE_HH_NAME = "ce_hh_name";
    public static final String PERSONAL_TRANSLATE_PICTURE_FILE_PATH = CATCH_DIRECTORY + "personal_translate_picture_file";
    public static final String EC_LJ_NAME = "ec_lj_name";
    public static final String CE_LJ_NAME = "ce_lj_name";
    public static final String CY_DIC_NAME = "cy_dic_name";
    public static final String CONFIG_SETTING_IS_AUTO_CONNECTION = "1";
    public static final String CONFIG_SETTING_IS_WIFI_CONNECTION = "2";
    public static final String LOADING_AD_IMAGE_DIRECTORY = CATCH_DIRECTORY + "loading_ad_image" + File.separator;
    public static final int NEWWORD_OPERA_MODIFY = 2;
    public static final String PERSONAL_TRANSLATE_KEY = "personal_translate_key";
    public static final int NOT_SHOW_ANIM = 0;
    public static final String CONFIG_SETTING_IS_UNAUTO_CONNECTION = "0";
    public static final int REGISTER_LearnPAGE_ID_WAVE = 1002;
    public static final String ORDER_WORD = "word";
    public static final int REGISTER_PAGE_ID_WAVE = 1003;
    public static final String HOTNEWS_URL = UrlConst.SERVICE_URL + "/hotnews";
    public static final String TRANSTION_URL = UrlConst.FANYI_URL + "/transtion";
    public static final String TRANSTION_KEY = "transtion_key";
    public static final String VIEW_CACHED_BITMAP_PATH_0102 = CATCH_DIRECTORY + "view_cached_bitmap_0102";
    public static final String RECITE_WORD_SHARE_DIC_URL = UrlConst.SERVICE_URL + "/recite/word/share/dic";
    /**
     * String flags kept by Config: "1" for yes and "0" for no, for IS_FIRST and SHOW_HELP.
     */
    public static final String CONFIG_IS_FIRST = "1";
    public static final String CONFIG_NOT_FIRST = "0";
    public static final String CONFIG_IS_SHOW_HELP = "1";
    public static final int INDEX_NOT_SHOW = 2;
    public static final String CONFIG_NOT_SHOW_HELP = "0";
    public static final String RECRUIT_URL = UrlConst.SERVICE_URL + "/recruit";
    public static final int NEWWORD_OPERA_NONE = 0;
    public static final String BOOK_GETOPERATIONINFO_URL = UrlConst.SERVICE_URL + "/book/getoperationinfo";
    public static final String ZHUANLAN_URL = UrlConst.SERVICE_URL + "/zhuanlan";
    /**
     * Ends with "/" so that an id can be appended directly.
     */
    public static final String COMMUNITY_REPLY_URL = UrlConst.SERVICE_URL + "/community/reply/";
    public static final String MYSPACE_TIP_POINT_FLAG = "myspace_tip_point_flag";
    public static final String DICT_DIRECTORY = CATCH_DIRECTORY + "dict" + File.separator;
    public static final String DAKA_COURSE_VIDEO_DETAIL_URL = UrlConst.COURSE_URL + "/daka/course/video/detail";
    public static final String WPS_COURSE_SEARCH_RESULT_URL = UrlConst.WPS_URL + "/wps/course/search/result";
    public static final String SEARCH_COURSE = UrlConst.COURSE_URL + "/search/course";
}
