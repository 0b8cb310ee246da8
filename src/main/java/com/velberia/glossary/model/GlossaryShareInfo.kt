/*
 * Carries the share info for a word book: a validity flag, the book name and URL, an error message
 * that defaults to empty, and a mutable flag saying whether the book already exists. Equality and
 * the hash cover all five fields.
 */
package com.velberia.glossary.model

/**
 * 生词本的分享信息
 */
class GlossaryShareInfo(
        val isValid: Boolean,
        val bookName: String,
        val bookUrl: String,
        val errorMessage: String = "",
        var isBookExist: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlossaryShareInfo) return false

        if (isValid != other.isValid) return false
        if (bookName != other.bookName) return false
        if (bookUrl != other.bookUrl) return false
        if (errorMessage != other.errorMessage) return false
        if (isBookExist != other.isBookExist) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from isValid as 1 or 0; each later field is mixed in by multiplying by
        // 31, so isBookExist changes it too.
        var result = if (isValid) 1 else 0
        result = 31 * result + bookName.hashCode()
        result = 31 * result + bookUrl.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + (if (isBookExist) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GlossaryShareInfo(isValid=$isValid, bookName=$bookName, bookUrl=$bookUrl, errorMessage=$errorMessage, isBookExist=$isBookExist)"
    }
}
