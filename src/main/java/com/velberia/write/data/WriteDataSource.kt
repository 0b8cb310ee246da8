/*
 * Fetches write entries from remote endpoints: a date-keyed page of the list, the content of one
 * entry, and saving user text for an entry. Each method builds a GET request through
 * OkHttpBuilderUtils and suspends on the call. The list call lets exceptions propagate to its
 * caller, while the detail and commit calls wrap them in Result.
 */
package com.velberia.write.data

import com.velberia.ciba.base.extension.await
import com.velberia.ciba.base.extension.awaitForCode
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.util.OkHttpBuilderUtils
import com.velberia.write.model.WriteDetailRemoteModel
import com.velberia.write.model.WriteListData
import com.velberia.write.model.WriteListingData
import com.velberia.write.model.WriteRemoteModel

class WriteDataSource {

    suspend fun loadWriteListByDate(date: String, num: Int): WriteListingData {
        val call = OkHttpBuilderUtils.get(
            UrlConst.WRITE_URL + "/write/daily/v1/trans/home/info",
            hashMapOf(
                "date" to date,
                "num" to num.toString()
            )
        )
        // If the list is null or empty, lastOrNull gives null as the next key, so no further page
        // is requested.
        val data = call.await("list", WriteListData::class.java)
        // The date of the last item is the key for the next page
        return WriteListingData(data.list ?: listOf(), null, data.list?.lastOrNull()?.date)
    }

    suspend fun loadWriteDetail(transId: Number): Result<WriteDetailRemoteModel> {
        val url = UrlConst.WRITE_URL + "/write/daily/v1/trans/content"
        val params = hashMapOf("transId" to transId.toString())
        return try {
            val call = OkHttpBuilderUtils.get(url, params)
            Result.success(call.await("list", WriteDetailRemoteModel::class.java))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun commitWriteInfo(transId: Number, info: String): Result<Boolean> {
        val url = UrlConst.WRITE_URL + "/write/daily/user/update"
        // The user's text travels as a query parameter of a GET request.
        val params = hashMapOf(
            "transId" to transId.toString(),
            "info" to info
        )
        return try {
            val call = OkHttpBuilderUtils.get(url, params)
            // Only a positive code counts as success; zero or a negative code yields
            // success(false), not a failure.
            val code = call.awaitForCode()
            Result.success(code > 0)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
