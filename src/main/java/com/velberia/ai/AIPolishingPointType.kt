/*
 * Captures BaseCodeResponse<PolishExplainList> as a runtime type, so Gson can deserialize both the
 * generic wrapper and its payload.
 */
package com.velberia.ai

import com.google.gson.reflect.TypeToken
import com.velberia.ai.bean.PolishExplainList
import com.velberia.ciba.base.net.BaseCodeResponse

class AIPolishingPointType : TypeToken<BaseCodeResponse<PolishExplainList>>()
