package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.countdown.CountDownInfoList

/**
 * [getCountDownInfo] 响应类型。
 */
internal class GetCountDownInfoResponseType :
    TypeToken<BaseCodeResponse<CountDownInfoList>>()
