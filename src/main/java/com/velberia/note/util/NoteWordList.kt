/*
 * Process-wide cache of noted words and the server list version.
 */
package com.velberia.note.util

object NoteWordList {
    val wordList = ArrayList<String>()
    var lastVersion=0

    fun isWordInNote(word:String):Boolean{
        return wordList.contains(word)
    }
}
