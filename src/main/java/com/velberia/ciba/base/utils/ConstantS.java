package com.velberia.ciba.base.utils;

/**
 * Fixed tables: share types, bilingual reading interests and their column ids, and the Chinese
 * names of single-letter parts of speech.
 */
public class ConstantS {

    /**
     * What is being shared; the type number is sent to the server as "sharetype".
     */
    public enum SHARE_TYPE {
        /**
         * getType() returns these numbers, not the ordinal, so reordering the constants keeps each
         * number.
         */
        UNKNOWN(0),
        WEB(1),
        NOVEL(2),
        READING(3),
        OXFORD(4),
        GRAMMAR_CERT(5);

        private final int type;

        SHARE_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Statistic keys of the twelve reading interests, in the order of the interest picker.
     */
    public static final String[] YD_INTEREST_SELECT = {
            "yd_interest_cet4", "yd_interest_cet6", "yd_interest_postgraduate", "yd_interest_ielts",
            "yd_interest_toefl", "yd_interest_gre", "yd_interest_movie", "yd_interest_food",
            "yd_interest_travel", "yd_interest_fashion", "yd_interest_job", "yd_interest_bbc"};

    /**
     * Column ids of the same twelve interests, in the same order.
     */
    public static final String[] COLUME_ID = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    /**
     * Parallel to CI_XING_ENG: the name at index i belongs to the tag at index i, so both need the
     * same order and length (15).
     */
    public static final String[] CI_XING_ENG_MAP = {
            "n", "v", "a", "d", "p", "c", "r", "m", "q", "u", "e", "o", "f", "t", "s"};

    public static final String[] CI_XING_ENG = {
            "名词", "动词", "形容词", "副词", "介词", "连词", "代词", "数词", "量词", "助词", "叹词", "拟声词",
            "方位词", "时间词", "处所词"};
}
