/*
 * Holds a translation feedback object plus an integer parse result that defaults to -1.
 */
package com.velberia.translate.bean

import com.velberia.bean.TranslateFeedBackBean

/**
 * 翻译反馈响应数据
 */
class TransFeedBackBean {
    var translateFeedBackBean: TranslateFeedBackBean? = null

    /**
     * 翻译结果解析结果，默认 -1
     */
    var contentResult: Int =-1
}
