/*
 * Pairs a voice URL with its score and converts the pair into an AudioScoreBean.
 */
package com.velberia.word_main.bean

class SentenceFollowVoiceData {
    /**
     * 语音url
     */
    private var voiceUrl = ""

    /**
     * 得分
     */
    private var score = 0

    /**
     * No length is stored here, so the bean always gets 0, and equal voice data therefore always
     * converts to equal beans.
     */
    fun toAudioScoreBean(): AudioScoreBean {
        return AudioScoreBean(score, voiceUrl, 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SentenceFollowVoiceData) return false

        if (voiceUrl != other.voiceUrl) return false
        if (score != other.score) return false

        return true
    }

    override fun hashCode(): Int {
        var result = voiceUrl.hashCode()
        result = 31 * result + score
        return result
    }

    override fun toString(): String {
        return "SentenceFollowVoiceData(voiceUrl=$voiceUrl, score=$score)"
    }
}
