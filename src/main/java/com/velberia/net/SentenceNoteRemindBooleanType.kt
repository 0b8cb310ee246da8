package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse

/**
 * [getSentenceNoteRemind] 返回值类型。
 */
internal class SentenceNoteRemindBooleanType :
    TypeToken<BaseCodeResponse<Boolean>>()
