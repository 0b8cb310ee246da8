/*
 * Mutable record of one search turn: the query input, the deep search flag, keywords, outline
 * lines, links, the answer content, a list of raw replies and a collect ID. Every field has an
 * empty default, so an item can start blank and be filled as results arrive.
 */
package com.velberia.ai.aiSearch

class AISearchSimpleItem(
    var input: String = "",
    var deepSearch: Boolean = false,
    var keyWords: String = "",
    val outlineList: MutableList<String> = mutableListOf<String>(),
    val linkInfo: MutableList<AISearchLinkInfo> = mutableListOf<AISearchLinkInfo>(),
    var content: String = "",
    var oriReplyList: List<String> = emptyList(),
    var collectID: Int = 0
){
    override fun toString(): String {
        // Only the first 30 characters of content are printed and oriReplyList is left out, which
        // keeps log lines short; equals and hashCode still cover both.
        return "AISearchSimpleItem(input='$input', deepSearch=$deepSearch, keyWords='$keyWords', outlineList=$outlineList, linkInfo=$linkInfo, content='${content.take(30)}...', collectID=$collectID)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AISearchSimpleItem) return false

        if (input != other.input) return false
        if (deepSearch != other.deepSearch) return false
        if (keyWords != other.keyWords) return false
        if (outlineList != other.outlineList) return false
        if (linkInfo != other.linkInfo) return false
        if (content != other.content) return false
        if (oriReplyList != other.oriReplyList) return false
        if (collectID != other.collectID) return false

        return true
    }

    /**
     * Every field can change after construction, so the hash changes with them; an item must not
     * be mutated while it is a key in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = input.hashCode()
        // The Boolean adds 1 or 0, the same as Java's usual mapping for true and false.
        result = 31 * result + (if (deepSearch) 1 else 0)
        result = 31 * result + keyWords.hashCode()
        result = 31 * result + outlineList.hashCode()
        result = 31 * result + linkInfo.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + oriReplyList.hashCode()
        result = 31 * result + collectID
        return result
    }
}
