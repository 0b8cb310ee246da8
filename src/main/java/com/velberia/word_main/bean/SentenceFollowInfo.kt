/*
 * Holds follow-reading summary data: a pass percentage, a head-count text, avatar image URLs and
 * per-user voice entries. The setters are private and no constructor takes values, so outside code
 * cannot assign these fields directly. Equality covers all four fields.
 */
package com.velberia.word_main.bean

class SentenceFollowInfo {
    /**
     * 合格占比，百分比
     */
    var average = 0
        private set

    /**
     * 总人数
     */
    var countTips = ""
        private set

    /**
     * 底部小头像
     */
    var avatarImgList: List<String> = emptyList()
        private set
    /**
     * Each entry can be turned into an AudioScoreBean by toAudioScoreBean. Like the avatar list,
     * it starts empty.
     */
    var userVoiceInfoList: List<SentenceFollowVoiceData> = listOf()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SentenceFollowInfo) return false

        if (average != other.average) return false
        if (countTips != other.countTips) return false
        // List equality compares elements in order, so the same avatars in another order make two
        // objects unequal.
        if (avatarImgList != other.avatarImgList) return false
        if (userVoiceInfoList != other.userVoiceInfoList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = average
        result = 31 * result + countTips.hashCode()
        result = 31 * result + avatarImgList.hashCode()
        result = 31 * result + userVoiceInfoList.hashCode()
        return result
    }

    override fun toString(): String {
        return "SentenceFollowInfo(average=$average, countTips=$countTips, avatarImgList=$avatarImgList, userVoiceInfoList=$userVoiceInfoList)"
    }
}
