/*
 * Gives Gson the full generic type for decoding a code-wrapped AddGlossaryEditData response.
 */
package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.glossary.AddGlossaryEditData

class AddGlossaryEditResponseType : TypeToken<BaseCodeResponse<AddGlossaryEditData>>()
