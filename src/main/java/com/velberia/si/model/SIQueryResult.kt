/*
 * Pairs a list of AudioVadVoBean segments with an end flag, defaulting to empty and false.
 */
package com.velberia.si.model

data class SIQueryResult(
    val audioVadVoList: List<AudioVadVoBean> = emptyList(),
    val end: Boolean = false
)
