/*
 * Holds the int and String codes shared across the home page: identity ids, list view types, block
 * types, content types and result section keys. Each is a compile-time constant, so its value is
 * copied into every class that reads it, and a changed value takes effect only where that class is
 * built again. The identity codes are what the identity screens store under identity_v10, so
 * renumbering them changes the meaning of values already saved on devices.
 */
package com.velberia.mainpagev10;

public class MainPageConst {
    /**
     * -1 means no identity; the positive codes from 1 to 20 are each distinct.
     */
    public final static int IDENTITY_NONE = -1;
    /**
     * IDENTITY_DEFAULT is the general choice; the switch screen marks its cell through
     * setIsDefault.
     */
    public final static int IDENTITY_DEFAULT = 1;
    public final static int IDENTITY_CET4 = 2;
    public final static int IDENTITY_CET6 = 3;
    public final static int IDENTITY_KAOYAN = 4;
    /**
     * The switch grid offers twelve of these codes; IDENTITY_ABROAD, IDENTITY_JUNIOR,
     * IDENTITY_PRIMARY, IDENTITY_BUSINESS, IDENTITY_STUDY_ABROAD, IDENTITY_GMAT, IDENTITY_SSAT and
     * IDENTITY_ACT are not among them.
     */
    public final static int IDENTITY_ABROAD = 5;
    public final static int IDENTITY_HIGH_SCHOOL = 6;
    public final static int IDENTITY_TOEFL = 7;
    public final static int IDENTITY_IELTS = 8;
    public final static int IDENTITY_CAREER = 9;
    public final static int IDENTITY_CHILD = 10;
    public final static int IDENTITY_JUNIOR = 11;
    public final static int IDENTITY_PRIMARY = 12;
    public final static int IDENTITY_BUSINESS = 13;
    public final static int IDENTITY_STUDY_ABROAD = 14;
    public final static int IDENTITY_GRE = 15;
    public final static int IDENTITY_GMAT = 16;
    public final static int IDENTITY_SSAT = 17;
    public final static int IDENTITY_ACT = 18;
    public final static int IDENTITY_ZS = 19;
    public final static int IDENTITY_ZB = 20;

    /**
     * View type codes run from 1 to 44 with no repeats, plus VIEW_TYPE_EMPTY at -1; a new type
     * needs a value not already taken.
     */
    public final static int VIEW_TYPE_TITLE = 1;
    public final static int VIEW_TYPE_OPERATION = 2;
    public final static int VIEW_TYPE_SPECIAL_PRACTICE = 3;
    public final static int VIEW_TYPE_COURSE_ITEM = 4;
    public final static int VIEW_TYPE_NORMAL_ITEM = 5;
    public final static int VIEW_TYPE_WHEELS = 6;
    public final static int VIEW_TYPE_SPEAKING_ITEM = 7;
    public final static int VIEW_TYPE_READING_ITEM = 8;
    public final static int VIEW_TYPE_LISTENING_ITEM = 9;
    public final static int VIEW_TYPE_AD_ITEM = 10;
    public final static int VIEW_TYPE_BIG_IMAGE_AD_ITEM = 11;
    public final static int VIEW_TYPE_FULL_SCREEN_AD_ITEM = 12;
    public final static int VIEW_TYPE_RECENT_LEARNING = 13;
    public final static int VIEW_TYPE_FOOTER = 14;
    public final static int VIEW_TYPE_RELATED_ME = 15;
    public final static int VIEW_TYPE_TIK_TOK = 16;
    public final static int VIEW_TYPE_TYPE_SWITCH = 17;
    public final static int VIEW_TYPE_VIEW_MORE = 18;
    public final static int VIEW_TYPE_FIRST_OPERATIONAL = 19;
    public final static int VIEW_TYPE_THREE_PIC_AD = 20;
    public final static int VIEW_TYPE_SIMPLE_VIP_OPERATION = 21;
    public final static int VIEW_TYPE_SIMPLE_DAILY = 22;
    public final static int VIEW_TYPE_LIVE_CARD = 23;
    public final static int VIEW_TYPE_INPUT_EDIT = 24;
    public final static int VIEW_TYPE_WHITE_SWITCH_HOLDER = 25;
    public final static int VIEW_TYPE_TIME_COUNT_DOWN = 26;
    public final static int VIEW_TYPE_APPLICATION_NAVIGATION = 27;
    public final static int VIEW_TYPE_SMALL_SINGLE_IMG = 28;
    public final static int VIEW_TYPE_TOP_TITLE_BOTTOM_IMG = 29;
    public final static int VIEW_TYPE_TITLE_IN_IMG = 30;
    public final static int VIEW_TYPE_BLOCK_TITLE = 31;
    public final static int VIEW_TYPE_BLOCK_VIEW_MORE = 32;
    public final static int VIEW_TYPE_SUPERB_BIG_IMG_AD = 33;
    public final static int VIEW_TYPE_NORMAL_JUMP_ITEM = 34;
    public static final int VIEW_TYPE_NO_MORE = 35;
    public static final int VIEW_TYPE_INDEX_VOA = 36;    //小考消息流 voa
    public static final int VIEW_TYPE_INDEX_VIDEO_AD = 37;
    public static final int VIEW_TYPE_SAMLL_IMG_WHEEL = 38;    //小图轮播
    public static final int VIEW_TYPE_ONLY_IMG = 39;    //文章大图
    public static final int VIEW_TYPE_NEW_TITLE = 40;    //新的标题
    public static final int VIEW_TYPE_CUT_LINE = 41;    //虚线
    public static final int VIEW_TYPE_ONLY_SMALL_IMG = 42;    //只有小图
    public static final int VIEW_TYPE_RIGTH_IMG = 43;    //右侧图片
    public final static int VIEW_TYPE_SMALL_PIC_AD = 44;    //小图广告
    /**
     * -1 sits outside the positive range, so it cannot clash with any other view type in this
     * group.
     */
    public final static int VIEW_TYPE_EMPTY = -1;

    /**
     * Block codes 1 to 10 are positive; the listening sub-blocks use -7 to -10, which keeps them
     * apart from the positive codes.
     */
    public final static int BLOCK_TYPE_SPECIAL_PRACTICE = 1;
    public final static int BLOCK_TYPE_RECENT_LEARNING = 2;
    public final static int BLOCK_TYPE_SELECT_FOR_YOU = 3;
    public final static int BLOCK_TYPE_SPECIAL_COURSE = 4;
    public final static int BLOCK_TYPE_SPECIAL_LISTENING = 5;
    public final static int BLOCK_TYPE_SPECIAL_SPEAKING = 6;
    public final static int BLOCK_TYPE_SPECIAL_READING = 7;
    public final static int BLOCK_TYPE_SPECIAL_NOVEL = 8;
    public final static int BLOCK_TYPE_FLOAT_AD_MAIN = 9;
    public final static int BLOCK_TYPE_FLOAT_AD_SEARCH = 10;
    /**
     * These four are declared out of numeric order (-10, -8, -7, -9); only the values matter.
     */
    public final static int BLOCK_TYPE_SPECIAL_LISTENING_SKILL = -10;
    public final static int BLOCK_TYPE_SPECIAL_LISTENING_HIGH_SCORE = -8;
    public final static int BLOCK_TYPE_SPECIAL_LISTENING_HISTORY = -7;
    public final static int BLOCK_TYPE_SPECIAL_LISTENING_COURSE = -9;

    /**
     * Content codes 1 to 16 cover the practical, practice and special items, each distinct.
     */
    public final static int CONTENT_TYPE_PRACTICAL_SPEAKING = 1;
    public final static int CONTENT_TYPE_PRACTICAL_LISTENING= 2;
    public final static int CONTENT_TYPE_PRACTICAL_MAGAZINE = 3;
    public final static int CONTENT_TYPE_PRACTICAL_COLUMN = 4;
    public final static int CONTENT_TYPE_PRACTICAL_EXAM = 5;
    public final static int CONTENT_TYPE_PRACTICAL_RECITE = 6;
    public final static int CONTENT_TYPE_PRACTICAL_READING = 7;
    public final static int CONTENT_TYPE_PRACTICAL_WRITING = 8;

    public final static int CONTENT_TYPE_PRACTICE_OPERATION = 9;
    public final static int CONTENT_TYPE_PRACTICE_AD = 10;

    public final static int CONTENT_TYPE_SPECIAL_COURSE = 11;
    public final static int CONTENT_TYPE_SPECIAL_LISTENING = 12;
    public final static int CONTENT_TYPE_SPECIAL_SPEAKING_FOLLOW = 13;
    public final static int CONTENT_TYPE_SPECIAL_SPEAKING_DIALOGUES = 14;
    public final static int CONTENT_TYPE_SPECIAL_READING = 15;
    public final static int CONTENT_TYPE_PRACTICAL_TIK_TOK = 16;
    /**
     * Codes from 91 upward are not declared in ascending order: 108 comes after 110, and 102 and
     * 103 come after 115, so check the whole group for a free value before adding one.
     */
    public final static int CONTENT_TYPE_FIRST_OPERATION_READ = 91;
    public final static int CONTENT_TYPE_FIRST_OPERATION_SPEAK = 92;
    public final static int CONTENT_TYPE_FIRST_OPERATION_WORD = 93;
    public final static int CONTENT_TYPE_SPECIAL_TIK_TOK = 94;
    public final static int CONTENT_TYPE_FIRST_OPERATION_LISTEN = 95;
    public final static int CONTENT_TYPE_SIMPLE_VIP_OPERATION = 96;
    public final static int CONTENT_TYPE_SIMPLE_DAILY = 97;
    public final static int CONTENT_TYPE_LIVE = 98;
    public final static int CONTENT_TYPE_CHENXI_FEED = 104;
    public final static int CONTENT_TYPE_APPLICATION_NAVIGATION = 105;
    public final static int CONTENT_TYPE_TITLE_IN_IMAGE = 106;
    public final static int CONTENT_TYPE_TOP_TITLE_BOTTOM_IMG_OPERATION = 107;
    public final static int CONTENT_TYPE_SPEAK_FEED = 109;
    public final static int CONENT_TYPE_ITEM_FEED= 110;
    public final static int CONTENT_TYPE_VOA_FEED= 108;
    /**
     * The CONENT_ spelling is part of these names, and callers must use it exactly as written.
     */
    public static final int CONENT_TYPE_NO_TITLE_IMG = 113;    //无标题大图
    public static final int CONENT_TYPE_BIG_ONLY_IMG= 114;    //大图
    public static final int CONENT_TYPE_SMALL_ONLY_IMG= 115;    //小图
    public static final int CONTENT_TYPE_SMALL_SINGLE_IMG = 102;
    public static final int CONTENT_TYPE_TOP_TITLE_BOTTOM_IMG = 103;
    public final static int CONENT_TYPE_RIGTH_IMG_= 117;    //小图

    /**
     * Result keys are String codes. Two pairs hold equal text, IDENTITY_RESULT_SENTENCE with
     * IDENTITY_RESULT_HIGH_SENTENCE and IDENTITY_RESULT_FIXED_PHRASE with
     * IDENTITY_RESULT_HIGH_FIXED_PHRASE, so a comparison against either member of a pair matches
     * the same input.
     */
    public final static String IDENTITY_RESULT_SENTENCE = "sentence";
    public final static String IDENTITY_RESULT_HIGH_SENTENCE = "sentence";
    public final static String IDENTITY_RESULT_HIGH_EXPAND_KNOWLEDGE = "expand_knowledge";
    public final static String IDENTITY_RESULT_HIGH_SCORE = "knowledge";
    public final static String IDENTITY_RESULT_HIGH_FIXED_PHRASE = "fixed_phrase";
    public final static String IDENTITY_RESULT_BIG_DATA = "big_data_analysis";
    /**
     * The value is spelled baesInfo, and a lookup must use that exact text.
     */
    public final static String IDENTITY_RESULT_BASE_INFO = "baesInfo";
    public final static String IDENTITY_RESULT_FIXED_MATCH = "fixed_match";
    public final static String IDENTITY_RESULT_SHARE = "share";
    public final static String IDENTITY_RESULT_CET_FOUR = "cetFour";
    public final static String IDENTITY_RESULT_CET_SIX = "cetSix";
    public final static String IDENTITY_RESULT_EXAM_RATE = "examRate";
    public final static String IDENTITY_RESULT_SAMEANALYSIS = "sameAnalysis";
    public final static String IDENTITY_RESULT_STEMS_AFFIXES = "stems_affixes";
    public final static String IDENTITY_RESULT_DERIVED_WORDS = "derived_words";
    public final static String IDENTITY_RESULT_NEAR_WORD = "near_word";
    public final static String IDENTITY_RESULT_EE_MEAN = "ee_mean";
    public final static String IDENTITY_RESULT_KAOYAN_MEAN = "kaoyan";
    public final static String IDENTITY_RESULT_MEAN_PART = "mean";
    public final static String IDENTITY_RESULT_OXFORD_SENTENCE = "oxford_sentence";
    public final static String IDENTITY_RESULT_ZHENTI_SENTENCE = "zhenti_sentence";
    public final static String IDENTITY_RESULT_VOICE_MEMORY = "voice_memory";
    public final static String IDENTITY_RESULT_FIXED_PHRASE = "fixed_phrase";
    public final static String IDENTITY_RESULT_PHRASE = "phrase";
    public final static String IDENTITY_RESULT_ASSOCIATIVE_MEMORY = "associative_memory";
    public final static String IDENTITY_RESULT_AD = "ad";

}
