/*
 * Holds an exam option's text and a mutable state that defaults to -1.
 */
package com.velberia.wordPractice

data class ExamItemData(var state: Int = -1, val content: String = "")
