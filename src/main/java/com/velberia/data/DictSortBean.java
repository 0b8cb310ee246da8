/*
 * Carries one configuration entry parsed from a pipe-separated string: an int code, a show flag,
 * an expand flag and a resource id.
 */
package com.velberia.data;

public class DictSortBean {

    /**
     * Seventeen codes, 0 through 16, for the dict field.
     */
    public static final int YI_HUN_XIAO = 0;
    public static final int KE_LIN_SI = 1;
    public static final int WEI_JI = 2;
    public static final int YING_YING = 3;
    public static final int XIAN_DAI_HAN_YU = 4;
    public static final int HAN_YU = 5;
    public static final int HANG_YE= 6;
    public static final int FAN_YI_CI = 7;
    public static final int CI_ZU = 8;

    public static final int TONG_YI_CI_BIAN_XI = 9;
    public static final int TONG_YI_CI = 10;
    public static final int CI_GEN_CI_ZUI = 11;
    public static final int YU_YUAN = 12;
    public static final int Li_JU = 13;
    public static final int QUAN_WEI_LI_JU = 14;
    public static final int WANG_LUO = 15;
    public static final int LI_YU = 16;





    private int dict;

    private boolean isShow;


    private boolean isExpand;

    private int resId;

    /**
     * Expects at least four fields in the order code|show|expand|resId, each trimmed. For example,
     * "3 | true | false | 12" gives code 3, show true, expand false and resId 12. Boolean.valueOf
     * yields true only for text equal to true, ignoring case. A non-numeric code or id throws
     * NumberFormatException, and fewer than four fields throws ArrayIndexOutOfBoundsException.
     */
    public DictSortBean(String dictBeanStr){
        String[] tmp = dictBeanStr.split("\\|");
        setDict(Integer.valueOf(tmp[0].trim()));
        setShow(Boolean.valueOf(tmp[1].trim()));
        setExpand(Boolean.valueOf(tmp[2].trim()));
        setResId(Integer.valueOf(tmp[3].trim()));
    }
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getDict() {
        return dict;
    }

    public void setDict(int dict) {
        this.dict = dict;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
