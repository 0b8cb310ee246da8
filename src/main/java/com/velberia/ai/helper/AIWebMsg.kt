package com.velberia.ai.helper

/**
 * One chat message as the chat web page gets it (serialized with gson, so the constructor
 * fields are the page's keys) and as it reports a finished message back.
 * type: 0 AI reply, 1 user, 2 recommendation, 3 divider, 4 function card, 5 error.
 * [msgID], [toolBarCode] and [thinkContent] are other names for [id], [bottom] and
 * [reasoning_content].
 */
data class AIWebMsg(
    var id: String = "",
    var content: String = "",
    var type: Int = 0,
    var finishID: Int = -1,
    var title: String = "",
    var showFeedback: Boolean = true,
    var reasoning_content: String = "",
    var bottom: Int = 0
) {
    /**
     * Declared outside the constructor, these fields take no part in equals, hashCode, toString or
     * copy, and a copy resets them to their defaults.
     */
    var translateContent: String = ""
    var isShowTranslate: Boolean = false
    var isPlaying: Boolean = false
    var streaming: Boolean = false
    var showToolBar: Boolean = false
    var functionCode: String = ""
    var end: Boolean = false

    /**
     * These have no storage of their own: writing msgID writes id, and the same holds for
     * toolBarCode and thinkContent.
     */
    var msgID: String
        get() = id
        set(value) {
            id = value
        }

    var toolBarCode: Int
        get() = bottom
        set(value) {
            bottom = value
        }

    var thinkContent: String
        get() = reasoning_content
        set(value) {
            reasoning_content = value
        }
}
