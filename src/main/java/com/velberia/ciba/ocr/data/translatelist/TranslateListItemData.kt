/*
 * A concrete list entry, always tagged type 2, that describes one translation record with a
 * picture URL, mutable text and a check flag. Its equals and hashCode cover every field, including
 * the mutable ones.
 */
package com.velberia.ciba.ocr.data.translatelist

class TranslateListItemData ( id: Int, title: String, from: String, to: String, pictureUrl: String,
                              content: String, isCheck: Boolean = false ): TranslateListBaseData(2){

    val id: Int = id

    val title: String = title

    val from: String = from

    val to: String = to

    val pictureUrl: String = pictureUrl

    /**
     * This field is mutable and takes part in equals and hashCode, so changing it alters the hash
     * of an instance held in a HashSet or used as a map key.
     */
    var content: String = content

    /**
     * Like content, this flag is mutable and hashed, so toggling it also changes the result of
     * equals against an earlier copy.
     */
    var isCheck: Boolean = isCheck

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranslateListItemData) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (from != other.from) return false
        if (to != other.to) return false
        if (pictureUrl != other.pictureUrl) return false
        if (content != other.content) return false
        if (isCheck != other.isCheck) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + pictureUrl.hashCode()
        result = 31 * result + content.hashCode()
        // A Boolean contributes 1 or 0, so a checked item's hash is exactly one higher than the
        // same unchecked item's.
        result = 31 * result + if (isCheck) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TranslateListItemData(id=$id, title=$title, from=$from, to=$to, pictureUrl=$pictureUrl, content=$content, isCheck=$isCheck)"
    }
}
