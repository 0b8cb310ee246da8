package com.velberia.wordPractice.bean

/**
 *  功能描述：
 *      - 释义数据：词性与释义
 *
 */
data class ParaphraseItem(
    val nature: String = "",
    val phrase: String = ""
)
