/*
 * Common parent of the Longman entry items. Each subclass reports one of the constants below
 * through getType, which lets code holding a mixed List<LongmanBaseBean>, as LongmanBean does,
 * tell the items apart. The values are not contiguous: 0 and 2 to 6 for the head and sense parts,
 * 70 to 76 for collocation boxes, and 80 to 83 and 100 to 101 for the other boxes.
 */
package com.velberia.bean.dict;

/**
 * 朗文各个bean的基类
 */
public abstract class LongmanBaseBean {

    public static final int TYPE_HEAD = 0;  // 释义标题类型
    public static final int TYPE_TAG = 2;   // 常见变化（词义标签）
    public static final int TYPE_SHIYI = 3;  // 释义
    public static final int TYPE_SHIYI_TITLE = 4; // 释义标题
    public static final int TYPE_SHIYI_END = 5; // 释义尾类型
    public static final int TYPE_LINK = 6;  // shiyiLink，shiyiLinkSuperHead类型
    public static final int TYPE_COLLOBOX_TITLE = 70;  // collobox的标题类型
    public static final int TYPE_COLLOBOX_COLLEXA = 71;  // collexa类型
    public static final int TYPE_COLLOBOX_ERROR_BOX_SECHEADING = 72;  // sechead类型
    public static final int TYPE_COLLOBOX_HEADING = 73;  // heading类型
    public static final int TYPE_COLLOBOX_SECTION_COLLOCATE_COLLOC = 74;  // collocate,colloc类型
    public static final int TYPE_COLLOBOX_SECTION_SECHEADING = 75;  // sechead类型
    public static final int TYPE_COLLOBOX_ERROR_BOX_ERROR = 76;
    public static final int TYPE_F2N_BOX = 80;  // f2n_box类型
    public static final int TYPE_USAGE_BOX = 81;  // usage_box类型
    public static final int TYPE_THES_BOX = 82;  // thes_box类型
    public static final int TYPE_NAMED_TITLE = 83;  // named等标签的type
    public static final int TYPE_GRAM_BOX = 100;  // gram_box类型
    public static final int TYPE_RUN_ON = 101;  // runon类型


    /**
     * Each subclass returns one fixed constant; LongmanHeadBean gives TYPE_HEAD and LongmanTagBean
     * gives TYPE_TAG.
     */
    public abstract int getType();
}
