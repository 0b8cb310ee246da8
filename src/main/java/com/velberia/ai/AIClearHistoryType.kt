/*
 * Captures BaseCodeResponse<Any> as a runtime type, so Gson can deserialize a reply where only its
 * code matters.
 */
package com.velberia.ai

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse

class AIClearHistoryType : TypeToken<BaseCodeResponse<Any>>()
