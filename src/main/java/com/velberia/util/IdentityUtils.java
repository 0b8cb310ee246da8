/*
 * Defines the numeric user identities and reads them from integer preferences through BaseUtils.
 * Two keys are used. identity_v10 is read by getV10Identity and by every mapping that takes no
 * argument. identity is written by saveIdentity and read by getIdentity, which falls back to the
 * identity_v10 value until it is set. The switch methods turn an identity into a client id, an
 * English code or a Chinese label, each with a default branch for any unlisted value.
 */
package com.velberia.util;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;

public class IdentityUtils {
    /**
     * No switch here matches it, so it falls to the default branch in each: 230, "DEFAULT" and
     * "通用".
     */
    public static final int IDENTITY_NONE = -1;

    public static final int IDENTITY_DEFAULT = 1;  //默认
    public static final int IDENTITY_CET4 = 2;  //四级
    public static final int IDENTITY_CET6 = 3;  //六级
    public static final int IDENTITY_KAOYAN = 4;  //考研
    public static final int IDENTITY_ABROAD = 5;  //出国旅游
    public static final int IDENTITY_HIGH_SCHOOL = 6;  //高中
    public static final int IDENTITY_TOEFL = 7;  //托福
    public static final int IDENTITY_IELTS = 8;  //雅思
    public static final int IDENTITY_CAREER = 9;  //职场
    public static final int IDENTITY_CHILD = 10;  //亲子
    public static final int IDENTITY_JUNIOR = 11;  //初中
    public static final int IDENTITY_PRIMARY = 12;  //小学
    public static final int IDENTITY_BUSINESS = 13;  //商务
    public static final int IDENTITY_STUDY_ABROAD = 14;  //留学
    public static final int IDENTITY_GRE = 15;  //GRE
    public static final int IDENTITY_GMAT = 16;  //GMAT
    public static final int IDENTITY_SSAT = 17;  //SSAT
    public static final int IDENTITY_ACT = 18;  //ACT

    public static final int IDENTITY_ZS = 19;  //专四
    public static final int IDENTITY_ZB = 20;  //专八



    /**
     * Returns IDENTITY_DEFAULT (1) when identity_v10 has never been stored; nothing in this class
     * writes that key.
     */
    public static int getV10Identity() {
        return BaseUtils.getInteger(ApplicationDelegate.getApplicationContext(), "identity_v10", IDENTITY_DEFAULT);
    }

    /**
     * The identity chosen for the word-detail identity dictionary; until one is chosen, the
     * user's identity.
     */
    public static int getIdentity() {
        // getV10Identity() runs on every call to supply the default argument, even when identity
        // is already stored.
        return BaseUtils.getInteger(ApplicationDelegate.getApplicationContext(), "identity", getV10Identity());
    }

    public static void saveIdentity(android.content.Context context, int identity) {
        // Writes only the identity key, so getV10Identity and the no-argument mappings, which read
        // identity_v10, are unaffected.
        BaseUtils.saveInteger(context, "identity", identity);
    }

    public static String getV10IdentityString() {
        return getV10IdentityString(getV10Identity());
    }

    public static int getIdentityClientId() {
        // Reads identity_v10, not identity. Eleven identities have their own id. Every other
        // value, including IDENTITY_DEFAULT, IDENTITY_NONE, abroad, junior, primary, business,
        // study-abroad, GMAT, SSAT and ACT, returns 230.
        switch (getV10Identity()){
            case IDENTITY_CET4:
                return 222;
            case IDENTITY_CET6:
                return 223;
            case IDENTITY_KAOYAN:
                return 224;
            case IDENTITY_HIGH_SCHOOL:
                return 221;
            case IDENTITY_IELTS:
                return 225;
            case IDENTITY_TOEFL:
                return 226;
            case IDENTITY_GRE:
                return 227;
            case IDENTITY_CAREER:
                return 228;
            case IDENTITY_CHILD:
                return 229;
            case IDENTITY_ZS:
                return 231;
            case IDENTITY_ZB:
                return 232;
            default:
                return 230;

        }
    }

    public static String getV10IdentityString2() {
        return getV10IdentityString2(getV10Identity());
    }

    /**
     * Covers every constant from 2 to 20. IDENTITY_DEFAULT, IDENTITY_NONE and any other value
     * return "DEFAULT".
     */
    public static String getV10IdentityString(int identity) {
        switch (identity) {
            case IDENTITY_CET4:
                return "CET4";
            case IDENTITY_CET6:
                return "CET6";
            case IDENTITY_KAOYAN:
                return "NEEP";
            case IDENTITY_HIGH_SCHOOL:
                return "HighSchool";
            case IDENTITY_IELTS:
                return "IELTS";
            case IDENTITY_TOEFL:
                return "TOFEL";
            case IDENTITY_CAREER:
                return "Career";
            case IDENTITY_CHILD:
                return "Parentchild";
            case IDENTITY_JUNIOR:
                return "Junior";
            case IDENTITY_PRIMARY:
                return "Primary";
            case IDENTITY_BUSINESS:
                return "Business";
            case IDENTITY_STUDY_ABROAD:
                return "Studyabroad";
            case IDENTITY_ACT:
                return "ACT";
            case IDENTITY_SSAT:
                return "SSAT";
            case IDENTITY_GRE:
                return "GRE";
            case IDENTITY_GMAT:
                return "GMAT";
            case IDENTITY_ABROAD:
                return "Travel";
            case IDENTITY_ZS:
                return "TEM4";
            case IDENTITY_ZB:
                return "TEM8";
            default:
                return "DEFAULT";
        }
    }

    /**
     * Has the same cases as the English version but returns Chinese labels; IDENTITY_CHILD is
     * labelled "家长", and unlisted values return "通用".
     */
    public static String getV10IdentityString2(int identity) {
        switch (identity) {
            case IDENTITY_CET4:
                return "四级";
            case IDENTITY_CET6:
                return "六级";
            case IDENTITY_KAOYAN:
                return "考研";
            case IDENTITY_HIGH_SCHOOL:
                return "高中";
            case IDENTITY_IELTS:
                return "雅思";
            case IDENTITY_TOEFL:
                return "托福";
            case IDENTITY_CAREER:
                return "职场";
            case IDENTITY_CHILD:
                return "家长";
            case IDENTITY_JUNIOR:
                return "初中";
            case IDENTITY_PRIMARY:
                return "小学";
            case IDENTITY_BUSINESS:
                return "商务";
            case IDENTITY_STUDY_ABROAD:
                return "留学";
            case IDENTITY_ACT:
                return "ACT";
            case IDENTITY_SSAT:
                return "SSAT";
            case IDENTITY_GRE:
                return "GRE";
            case IDENTITY_GMAT:
                return "GMAT";
            case IDENTITY_ABROAD:
                return "出国旅游";
            case IDENTITY_ZS:
                return "专四";
            case IDENTITY_ZB:
                return "专八";
            default:
                return "通用";
        }
    }
}
