/*
 * Integer codes in three groups: finish states 0 to 6, answer results 0 to 2 and list sub-types 0
 * to 3. The values overlap between groups, so a number only has meaning next to the field it is
 * stored in.
 */
package com.velberia.cet;

/**
 * 四六级常量
 */

public class CetConst {
    //未解锁
    public static final int FINISH_STATE_LOCK = 0;
    //无新生词未完成
    public static final int FINISH_STATE_INCOMPLETE = 1;
    //无新生词已完成
    public static final int FINISH_STATE_COMPLETE = 2;
    //是不是已完成但是处于锁定状态
    public static final int FINISH_STATE_LOCK_BUT_COMPLETE = 3;
    //标题类型
    public static final int FINISH_STATE_TITLE = 4;
    //视频或者听力未完成
    public static final int FINISH_STATE_INCOMPLETE_DIALOGUE = 5;
    //听力填空题
    public static final int FINISH_STATE_FILL_FOOTER = 6;
    //正确答案
    public static final int RIGHT_ANSWER = 1;
    //错误答案
    public static final int WRONG_ANSWER = 0;
    //未答答案
    public static final int NO_ANSWER = 2;
    //选择题
    public static final int LIST_SUB_TYPE_QUESTION = 0;
    //评分技巧
    public static final int LIST_SUB_TYPE_SCORE_SKILL = 1;
    //课程录播
    public static final int LIST_SUB_TYPE_COURSE_LEARN = 2;
    //选择题(刷题专业)
    public static final int LIST_SUB_TYPE_SPE_DIRECT = 3;

    /**
     * Negative, so it falls outside every non-negative code above.
     */
    public static final int SPE_BOX_STATIC_ID = -100;
}
