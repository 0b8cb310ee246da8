/*
 * Wraps CountDownInfo entries in one object; the list defaults to empty.
 */
package com.velberia.countdown

data class CountDownInfoList(
    val countDownItems: List<CountDownInfo> = listOf()
)
