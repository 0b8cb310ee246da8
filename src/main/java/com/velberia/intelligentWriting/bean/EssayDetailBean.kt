/*
 * Holds an essay's detail: title, tag, two topic texts, a topic image string, the model and
 * translated essay texts, and an added flag. Every field is readable from outside but settable
 * only inside the class. equals, hashCode and toString cover all eight fields, so two beans are
 * equal only when every field matches.
 */
package com.velberia.intelligentWriting.bean

class EssayDetailBean {
    var title: String? = null
        private set
    var tag: String? = null
        private set
    var topic1: String? = null
        private set
    var topicImage: String? = null
        private set
    var topic2: String? = null
        private set
    var modelEssay: String? = null
        private set
    var translateEssay: String? = null
        private set
    var added = false
        private set

    /**
     * Checks the same eight fields that hashCode combines, so beans that compare equal also
     * produce equal hashes.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is EssayDetailBean) return false

        if (title != o.title) return false
        if (tag != o.tag) return false
        if (topic1 != o.topic1) return false
        if (topicImage != o.topicImage) return false
        if (topic2 != o.topic2) return false
        if (modelEssay != o.modelEssay) return false
        if (translateEssay != o.translateEssay) return false
        if (added != o.added) return false

        return true
    }

    /**
     * A null string field contributes zero here, so any bean that equals accepts
     * can also be hashed.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (topic1?.hashCode() ?: 0)
        result = 31 * result + (topicImage?.hashCode() ?: 0)
        result = 31 * result + (topic2?.hashCode() ?: 0)
        result = 31 * result + (modelEssay?.hashCode() ?: 0)
        result = 31 * result + (translateEssay?.hashCode() ?: 0)
        // The flag adds 1 when true and 0 when false, after the running result is multiplied by
        // 31.
        result = 31 * result + if (added) 1 else 0
        return result
    }

    override fun toString(): String {
        return "EssayDetailBean(title=$title, tag=$tag, topic1=$topic1, topicImage=$topicImage, topic2=$topic2, modelEssay=$modelEssay, translateEssay=$translateEssay, added=$added)"
    }


}
