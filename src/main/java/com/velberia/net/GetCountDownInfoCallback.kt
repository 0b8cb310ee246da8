/*
 * Merges the countdown list from a BaseCodeResponse<CountDownInfoList> reply with the locally
 * cached selection and list, then passes a selection and a list to the caller. When the reply has
 * items, the remote CountDownInfo objects are changed in place. The item whose type matches the
 * local selection gets status 1 and the others get 0, and custom fields are copied from local
 * data. The merged list is saved under "CountDownInfo". For a logged-in user with a local
 * selection, an edit request is also sent through helper. Failures fall back to the local
 * selection and list unchanged.
 */
package com.velberia.net

import com.velberia.ciba.base.net.BaseCodeResponse
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.countdown.CountDownInfo
import com.velberia.countdown.CountDownInfoList
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 * [getCountDownInfo] 请求返回值封装。
 */
internal class GetCountDownInfoCallback(
    private val callBack: (CountDownInfo?, List<CountDownInfo>) -> Unit,
    private val localSelect: CountDownInfo?,
    private val localList: List<CountDownInfo>,
    private val helper: HttpHelper,
    private val isLogin: Boolean,
) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        e?.printStackTrace()
        // On a network failure the caller gets the local state exactly as it was passed in.
        callBack(localSelect, localList)
    }

    override fun onResponse(resp: String?) {
        val selInfo: CountDownInfo? = localSelect
        try {
            val plainType = GetCountDownInfoResponseType().type
            // resp!! and response.data!! both throw on missing content, which leads to the catch.
            // An empty countDownItems list is not an error; it takes the branches that keep local
            // data.
            val response = BaseHttpHelper.gson.fromJson<BaseCodeResponse<CountDownInfoList>>(resp!!, plainType)
            val remoteList: List<CountDownInfo> = response.data!!.countDownItems
            // When logged in, a local selection with type -1 counts as no selection, so the remote
            // choice is used instead.
            if (isLogin) {
                // 已登录状态。
                if (remoteList.isNotEmpty()) {
                    // 远端有数据。
                    if (selInfo != null && selInfo.type != -1) {
                        // 本地有缓存
                        val localCustom = localList.firstOrNull { it.custom }
                        // Example: the selection has type 2, is custom and has item "A". Remote
                        // items of types 1, 2 and 3 end with status 0, 1 and 0, and the type 2
                        // item takes "A" and the selection's date.
                        remoteList.forEach {
                            if (it.type == selInfo.type) {
                                if (selInfo.custom) {
                                    // 如果本地缓存是自定义，则同步自定义的末日和标题属性。
                                    // 否则双端都使用远端数据。
                                    it.specificDate = selInfo.specificDate
                                    it.item = selInfo.item
                                }
                                // 本地类型和远端的匹配，更新远端状态与本地一致。
                                it.status = 1
                            } else {
                                // 非选中的类型，置为未选中。
                                it.status = 0
                            }
                            // 自定义属性的类型 不相等时 更新远端内容 同步本地自定义到远端
                            if (it.custom && localCustom != null && !selInfo.custom) {
                                // When the selection itself is not custom, every remote custom
                                // item takes the title and date of the first local custom item.
                                // This keeps local custom edits in the merged list.
                                it.item = localCustom.item
                                it.specificDate = localCustom.specificDate
                            }
                        }
                        // 保存远端数据到本地。
                        SpUtils.putValue("CountDownInfo", HttpHelper.gson.toJson(remoteList))
                        // The server is told the selected type. When the selection is not custom,
                        // the first local custom item's title and date are sent instead, or empty
                        // strings if there is none.
                        if (selInfo.custom) {
                            // 如果选中的自定义卡片，也同步到远端；同步本地选中的项。
                            helper.editCountDownInfo(
                                selInfo.type,
                                selInfo.item,
                                selInfo.specificDate
                            )
                        } else {
                            // 否则，同步本地第一个自定义卡片。
                            helper.editCountDownInfo(
                                selInfo.type,
                                localCustom?.item ?: "",
                                localCustom?.specificDate ?: ""
                            )
                        }
                        // The caller receives the local selection object, not the matching remote
                        // item, together with the merged remote list.
                        callBack(selInfo, remoteList)
                    } else {
                        // 没有本地数据，直接用远端数据。
                        SpUtils.putValue("CountDownInfo", HttpHelper.gson.toJson(remoteList))
                        // The first remote item with status 1 becomes the selection and is cached
                        // under "CountDownSelect". If no item has status 1, the caller gets null
                        // and nothing is saved under that key.
                        val remoteSelect = remoteList.firstOrNull { it.status == 1 }
                        if (remoteSelect != null) {
                            SpUtils.putValue(
                                "CountDownSelect",
                                HttpHelper.gson.toJson(remoteSelect)
                            )
                        }
                        callBack(remoteSelect, remoteList)
                    }
                } else {
                    // 远端无数据，使用本地数据。
                    callBack(selInfo, localList)
                }
            } else {
                // 未登录状态。
                if (remoteList.isEmpty()) {
                    // When logged out, an empty remote list keeps the local data. Unlike the
                    // logged-in branch, a selection with type -1 is still merged below.
                    callBack(selInfo, localList)
                } else {
                    // 如果有本地选择卡片，同步到远端属性。
                    if (selInfo != null) {
                        // The merge matches the logged-in branch, but no edit request is sent to
                        // the server.
                        val localCustom = localList.firstOrNull { it.custom }
                        remoteList.forEach {
                            if (it.type == selInfo.type) {
                                // 本地类型和远端的匹配，更新远端状态与本地一致。
                                it.status = 1
                                if (selInfo.custom) {
                                    // 如果本地缓存是自定义，则同步自定义的末日和标题属性。
                                    it.specificDate = selInfo.specificDate
                                    it.item = selInfo.item
                                }
                            } else {
                                // 非选中的类型，置为未选中。
                                it.status = 0
                            }
                            // 自定义属性的类型 不相等时 更新远端内容 同步本地自定义到远端
                            if (it.custom && localCustom != null && !selInfo.custom) {
                                it.item = localCustom.item
                                it.specificDate = localCustom.specificDate
                            }
                        }
                    }
                    // The remote list is cached even without a local selection, and its statuses
                    // are then left as received.
                    SpUtils.putValue("CountDownInfo", HttpHelper.gson.toJson(remoteList))
                    callBack(selInfo, remoteList)
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Any throw inside the try ends here, including one from the SpUtils writes or
            // helper.editCountDownInfo. The caller then gets the original local selection and
            // list.
            callBack(localSelect, localList)
        }
    }
}
