/*
 * Holds an essay list entry whose fields are readable from outside but settable only inside the
 * class. Two entries are equal when all five fields match.
 */
package com.velberia.intelligentWriting.bean

class EssayBean {
    var id = 0
        private set
    var title: String? = null
        private set
    var tag: String? = null
        private set
    /**
     * type has no public getter, but it still takes part in equals, hashCode and toString.
     */
    private var type = 0
    var time: String? = null
        private set

    /**
     * Compares every field; two null values in the same field count as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is EssayBean) return false

        if (id != o.id) return false
        if (title != o.title) return false
        if (tag != o.tag) return false
        if (type != o.type) return false
        if (time != o.time) return false

        return true
    }

    /**
     * A null title, tag or time contributes zero, matching equals, which accepts nulls.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (time?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EssayBean(id=$id, title=$title, tag=$tag, type=$type, time=$time)"
    }


}
