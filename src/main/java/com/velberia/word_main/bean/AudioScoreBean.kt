/*
 * Holds a score paired with an audio path and a private length, with value equality over all three
 * fields.
 */
package com.velberia.word_main.bean

class AudioScoreBean(val score: Int, val path: String, private val length: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioScoreBean) return false

        if (score != other.score) return false
        if (path != other.path) return false
        if (length != other.length) return false

        return true
    }

    /**
     * Mixes score, path and length with the multiplier 31, matching the fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = score
        result = 31 * result + path.hashCode()
        result = 31 * result + length
        return result
    }

    override fun toString(): String {
        return "AudioScoreBean(score=$score, path=$path, length=$length)"
    }
}
