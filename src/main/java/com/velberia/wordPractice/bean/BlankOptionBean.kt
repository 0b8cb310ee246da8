/*
 * Holds a fill-in letter tile that WordExamAdapter toggles and colours by state.
 */
package com.velberia.wordPractice.bean

data class BlankOptionBean(
    val index: Int = -1,
    val alphabet: String,
    var state: Int = -1,    //0-初始/选中，1-正确，2-错误，-1-初始/选中
    var chooseIndex: Int = -1
)
