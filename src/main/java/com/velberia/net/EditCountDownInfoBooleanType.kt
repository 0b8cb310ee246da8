package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse

/**
 * [editCountDownInfo] 调用方法返回类型。
 */
internal class EditCountDownInfoBooleanType :
    TypeToken<BaseCodeResponse<Boolean>>()
