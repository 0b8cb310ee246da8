/*
 * Gson type token for a BaseCodeResponse whose data is a list of WrongBookBean.
 */
package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.bean.WrongBookBean
import com.velberia.ciba.base.net.BaseCodeResponse

internal class MistakeRecordsResponseType :
    TypeToken<BaseCodeResponse<List<WrongBookBean>>>()
