/*
 * Holds one word with an editable note and a checked flag; equality and the hash both use all four
 * fields, so changing note or isChecked changes both.
 */
package com.velberia.glossary.data

class WordNoteData(val id: Int, val word: String, var note: String, var isChecked: Boolean = false) {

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
        // The flag is folded in as 1 or 0 after each earlier field was mixed in by multiplying by
        // 31, matching the field-by-field equals.
        result = 31 * result + (if (isChecked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "WordNoteData(id=$id, word=$word, note=$note, isChecked=$isChecked)"
    }
}
