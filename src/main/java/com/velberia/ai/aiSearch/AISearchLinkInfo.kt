/*
 * Gson-mapped link entry with an icon, a title and a URL; date and site name are parsed but
 * private to the class.
 */
package com.velberia.ai.aiSearch

import com.google.gson.annotations.SerializedName

data class AISearchLinkInfo(
    @SerializedName("date") private val date: String?,
    @SerializedName("icon") val icon: String?,//小图标
    @SerializedName("name") val name: String?,//标题
    @SerializedName("siteName") private val siteName: String?,//网站名称
    @SerializedName("url") val url: String?,
)
