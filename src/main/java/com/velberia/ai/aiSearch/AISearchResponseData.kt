/*
 * Gson-mapped holder for one AI search reply: keyword text, link entries, the answer body, an
 * outline and extra info, each left null when its JSON key is absent. Equality and hashing compare
 * all five fields by value, so two replies parsed from the same content count as equal.
 */
package com.velberia.ai.aiSearch

import com.google.gson.annotations.SerializedName

class AISearchResponseData {
    @SerializedName("key_words")
    val keyWords: String? = null

    @SerializedName("link_info")
    val linkInfo: List<AISearchLinkInfo>? = null

    @SerializedName("content")
    val content: String? = null

    @SerializedName("outline")
    val outline: String? = null

    @SerializedName("extra")
    val extra: AISearchExtraInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AISearchResponseData) return false

        if (keyWords != other.keyWords) return false
        if (linkInfo != other.linkInfo) return false
        if (content != other.content) return false
        if (outline != other.outline) return false
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in with the multiplier 31 and a null field adds 0, which keeps the hash
        // in step with equals.
        var result = keyWords?.hashCode() ?: 0
        result = 31 * result + (linkInfo?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (outline?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AISearchResponseData(keyWords=$keyWords, linkInfo=$linkInfo, content=$content, outline=$outline, extra=$extra)"
    }
}
