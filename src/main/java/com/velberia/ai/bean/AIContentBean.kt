/*
 * One message in an AI conversation, with mutable fields for its text, feedback and loading state,
 * an optional reasoning section and its display flags. Every field has a default, so callers such
 * as AIDailyHistoryBean can set only type and content. All properties are var and all feed equals
 * and hashCode, so a message should not be changed while it is a key in a hash-based set or map,
 * or it will be looked up under the wrong hash.
 */
package com.velberia.ai.bean

//AI对话内容
class AIContentBean(
    // type = 0 是AI回复，1是用户问题
    var type: Int = 0,
    var content: String = "",
    var praiseState: Int = 0,
    var loadingState: Int =0,
    var finish_id :Int = -1,
    // 关键词
    var keyWord :String ="",
    var function_code :String ="",
    var msgID :String ="",
    // 推理内容
    var reasoning_content: String = "",
    // 是否正在推理思考中
    var isThinking: Boolean = false,
    // 是否展开推理思考
    var isExpandThink: Boolean = true,
    // 思考时间
    var thinkTime: Int = 0

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIContentBean) return false

        // Compares all twelve properties, so the same text differs while isThinking is true and
        // after thinking ends, or after isExpandThink is toggled.
        return type == other.type &&
            content == other.content &&
            praiseState == other.praiseState &&
            loadingState == other.loadingState &&
            finish_id == other.finish_id &&
            keyWord == other.keyWord &&
            function_code == other.function_code &&
            msgID == other.msgID &&
            reasoning_content == other.reasoning_content &&
            isThinking == other.isThinking &&
            isExpandThink == other.isExpandThink &&
            thinkTime == other.thinkTime
    }

    override fun hashCode(): Int {
        // Int fields are added in directly and booleans as 1 or 0, so finish_id's default of -1
        // enters the sum as -1.
        var result = type
        result = 31 * result + content.hashCode()
        result = 31 * result + praiseState
        result = 31 * result + loadingState
        result = 31 * result + finish_id
        result = 31 * result + keyWord.hashCode()
        result = 31 * result + function_code.hashCode()
        result = 31 * result + msgID.hashCode()
        result = 31 * result + reasoning_content.hashCode()
        result = 31 * result + (if (isThinking) 1 else 0)
        result = 31 * result + (if (isExpandThink) 1 else 0)
        result = 31 * result + thinkTime
        return result
    }

    override fun toString(): String {
        return "AIContentBean(" +
                "type=$type, " +
                "content=$content, " +
                "praiseState=$praiseState, " +
                "loadingState=$loadingState, " +
                "finish_id=$finish_id, " +
                "keyWord=$keyWord, " +
                "function_code=$function_code, " +
                "msgID=$msgID, " +
                "reasoning_content=$reasoning_content, " +
                "isThinking=$isThinking, " +
                "isExpandThink=$isExpandThink, " +
                "thinkTime=$thinkTime)"
    }


}
