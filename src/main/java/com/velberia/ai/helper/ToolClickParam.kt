/*
 * Holds a click's view resource id together with an AIWebMsg.
 */
package com.velberia.ai.helper

import androidx.annotation.IdRes

data class ToolClickParam(
    @IdRes val clickId: Int,
    val msg: AIWebMsg
)
