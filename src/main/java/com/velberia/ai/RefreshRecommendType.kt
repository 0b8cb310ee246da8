/*
 * Captures BaseCodeResponse<List<String>> as a runtime type, so Gson keeps the String element type
 * when deserializing.
 */
package com.velberia.ai

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse

class RefreshRecommendType : TypeToken<BaseCodeResponse<List<String>>>()
