/*
 * Gson type token for reading a JSON array as a List of CountDownInfo.
 */
package com.velberia.net

import com.google.gson.reflect.TypeToken
import com.velberia.countdown.CountDownInfo

internal class CountDownListType : TypeToken<List<CountDownInfo>>()
