package com.velberia.ciba.base.utils;

import com.velberia.ciba.base.ApplicationDelegate;

public class UrlConst {
    /**
     * Scheme prefix with its "://" included, assigned only in the static block. Because it is not
     * final, reassigning it later changes reads of this field but not the URLs that were already
     * built from it.
     */
    public static String HTTP_HEADER;
    /**
     * These literal URLs ignore HTTP_HEADER and keep their own scheme. As compile-time constants,
     * reading them does not run the static block.
     */
    public static final String S_DICT_MOBILE_URL = "https://dict-mobile.dictservice.example";
    public static final String S_SERVICE_URL = "https://service.dictservice.example";
    public static final String FB14_URL = "http://feedback.vendor.example";//设置用户反馈url
    public static final String FB14_URL_ERROR_FEEDBACK = "http://feedback.dictservice.example";//纠错反馈url

    //oral audio upload
    public static final String ORAL_UPLOAD_AUDIO_URL = "https://ai-voice.dictservice.example";//语音上传用到的url

    static {
        // In this branch the preference and the application context are never read.
        if (BaseUtils.isGoogleMarket()) {
            HTTP_HEADER = "https://";
        } else {
            HTTP_HEADER = SharedPreferencesHelper.getStringValue(ApplicationDelegate.getApplicationContext(),
                    "current_url_protocol",
                    "http://");
        }
    }

    /**
     * Java runs static initializers in textual order, so these fields must stay below the static
     * block. Placed above it, they would read a null HTTP_HEADER and produce
     * "nulldownload.dictservice.example".
     */
    public static final String DOWNLOAD_URL = HTTP_HEADER + "download.dictservice.example";
    public static final String MY_URL = HTTP_HEADER + "my.dictservice.example";
    public static final String SERVICE_URL = HTTP_HEADER + "service.dictservice.example";
    public static final String COURSE_URL = HTTP_HEADER + "course.dictservice.example";
    public static final String SCORE_URL = HTTP_HEADER + "score.dictservice.example";
    public static final String LISTEN_URL = HTTP_HEADER + "listen.dictservice.example";
    public static final String CDN_URL = HTTP_HEADER + "cdn.dictservice.example";
    public static final String DICT_MOBILE_URL = HTTP_HEADER + "dict-mobile.dictservice.example";//dict接口
    public static final String OXFORD_URL = HTTP_HEADER + "oxford.dictservice.example";
    public static final String WAP_URL = HTTP_HEADER + "wap.dictservice.example";
    public static final String UC_URL = HTTP_HEADER + "uc.dictservice.example";
    public static final String SCB_URL = HTTP_HEADER + "scb.dictservice.example";
    public static final String ACTIVITY_URL = HTTP_HEADER + "activity.dictservice.example";
    public static final String PAY2_URL = HTTP_HEADER + "pay2.dictservice.example";
    public static final String NEW_PAY_URL = HTTP_HEADER + "pay.dictservice.example";
    public static final String VIP_URL = HTTP_HEADER + "vip.dictservice.example";
    public static final String DOCTRANS_URL = HTTP_HEADER + "doctrans.dictservice.example";//文档/图片翻译
    public static final String FYAPI_URL = HTTP_HEADER + "fyapi.dictservice.example";
    public static final String DICTIONARY_URL = HTTP_HEADER + "dictionary.dictservice.example";
    public static final String TRANSLATE_URL = HTTP_HEADER + "translate.dictservice.example";
    public static final String API_CLIENT_URL = HTTP_HEADER + "api-client.dictservice.example";

    public static final String MS_URL = HTTP_HEADER + "ms-www.dictservice.example";
    public static final String SEVERE_URL = HTTP_HEADER + "severe.dictservice.example";
    public static final String EXAM_URL = HTTP_HEADER + "exam.dictservice.example";
    public static final String REPORT_URL = HTTP_HEADER + "report.dictservice.example";
    public static final String REPORT2_URL = HTTP_HEADER + "report2.dictservice.example";
    public static final String GOODS_URL = HTTP_HEADER + "goods.dictservice.example";
    public static final String WRITE_URL = HTTP_HEADER + "write.dictservice.example";
    public static final String ZIXUN_URL = HTTP_HEADER + "zixun.dictservice.example";
    public static final String RECOMMEND_URL = HTTP_HEADER + "recommend.dictservice.example";
    public static final String SCREEN_URL = HTTP_HEADER + "screen.dictservice.example";
    public static final String CARD_SHARE_WATERMARKER_URL = HTTP_HEADER + "invite-share.cache.dictservice.example";
    public static final String SPOKEN_URL = HTTP_HEADER + "spoken.dictservice.example";//spoken
    public static final String TICK_WORD_URL = HTTP_HEADER + "tik-word.dictservice.example";

    public static final String GROW_URL = HTTP_HEADER + "grow.dictservice.example";
    public static final String LIVE_URL = HTTP_HEADER + "live.dictservice.example";
    public static final String WPS_URL = HTTP_HEADER + "course-api.dictservice.example";

    //daily list
    public static final String DAILY_LIST_URL = HTTP_HEADER + "sentence.dictservice.example";

    public static final String DICT_URL = HTTP_HEADER + "dict.dictservice.example";
    public static final String FANYI_URL = HTTP_HEADER + "ifanyi.dictservice.example";
    /**
     * This host is on a different domain but still takes the same scheme prefix.
     */
    public static final String AI_KAE_URL = HTTP_HEADER + "ai-kae.officesuite.example";

    /**
     * Added hosts must also be declared after the static block to get the chosen scheme.
     */
    public static final String REFINE_URL = HTTP_HEADER + "refine.dictservice.example";
    public static final String USER_URL = HTTP_HEADER + "user.dictservice.example";
    public static final String READ_URL = HTTP_HEADER + "read.dictservice.example";
}
