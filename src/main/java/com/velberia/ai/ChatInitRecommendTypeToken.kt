/*
 * Captures the generic type BaseCodeResponse<AIWordRecommend> so Gson can deserialize that wrapped
 * response.
 */
package com.velberia.ai

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.AIWordRecommend
import com.velberia.ciba.base.net.BaseCodeResponse

class ChatInitRecommendTypeToken :
    TypeToken<BaseCodeResponse<AIWordRecommend>>() {
}
