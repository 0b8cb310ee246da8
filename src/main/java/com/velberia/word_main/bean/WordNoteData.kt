/*
 * Holds a word's note with a checked flag. id and word have private setters, and Gson maps note to
 * and from the JSON key content.
 */
package com.velberia.word_main.bean

import com.google.gson.annotations.SerializedName

class WordNoteData {
    var id = 0
        private set
    var word = ""
        private set

    @SerializedName("content")
    var note = ""
    /**
     * note and isChecked stay publicly settable and both feed equals and hashCode, so editing
     * either one changes the object's hash.
     */
    var isChecked = false



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WordNoteData) return false

        if (id != other.id) return false
        if (word != other.word) return false
        if (note != other.note) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + word.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + (if (isChecked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "WordNoteData(id=$id, word=$word, note=$note, isChecked=$isChecked)"
    }


}
