package com.velberia.note.data

/**
 * 单词笔记数据对象
 */
data class NoteData(val word: String?, val note: String)
