/*
 * Holds one text fragment, its translation and an eight-int box, and overrides equality and
 * hashing so that the box is compared element by element.
 */
package com.velberia.ciba.ocr.data

data class ImgTransContentVoList(
    var content: String = "",
    var translatedContent: String = "", val textBox: IntArray = IntArray(8)
) {
    // Compares the text box by content rather than by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImgTransContentVoList

        if (content != other.content) return false
        if (translatedContent != other.translatedContent) return false
        // Default data class equality compares arrays by reference, so two items built with the
        // default IntArray(8) would differ without this check.
        if (!textBox.contentEquals(other.textBox)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + translatedContent.hashCode()
        // contentHashCode keeps hashing consistent with equals, so equal boxes yield equal hashes
        // in hash sets and maps.
        result = 31 * result + textBox.contentHashCode()
        return result
    }
}
