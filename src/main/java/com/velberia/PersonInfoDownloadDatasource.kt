/*
 * Handles the personal-data download feature against the user server. postEmail sends an encrypted
 * email address as a signed form POST and maps the JSON reply into a Result. loadEmailList fetches
 * one signed page of submitted emails and decrypts it. getAllEmails builds paging over this class
 * through EmailPagingSource. Both requests start from Utils.getCommonParams and add the signature
 * last, and postEmail blocks, so callers run it off the main thread.
 */
package com.velberia

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.gson.Gson
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.mvpsupport.BaseModel
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.GetBuilder
import com.zhy.http.okhttp.builder.PostFormBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.Result

class PersonInfoDownloadDatasource(private val context: Context) {

    companion object {
        private val POST_EMAIL_URL = UrlConst.USER_URL + "/api/outer/client/userInfo/ciba/personal/download"
        private val GET_EMAIL_LIST_URL = UrlConst.USER_URL + "/api/outer/client/userInfo/ciba/personal/download/info"
    }

    /**
     * Runs the request synchronously and reports every outcome as a Result. An HTTP failure
     * becomes a failure, and a non-zero code becomes a failure carrying the server's msg text. An
     * empty body is success(false), and code 0 yields the data flag, which optBoolean turns into
     * false when it is absent.
     */
    fun postEmail(email: String): Result<Boolean> {
        val params = Utils.getCommonParams(context)
        params["email"] = BaseUtils.enEncrypt(email, Crypto.getKeyForPrivacy())
        params["key"] = "1000001"
        // The signature is computed last, from the map that already holds email and key, so a
        // parameter added after this line would not be in the map it receives.
        params["signature"] = Utils.getSignatureWithPath(params, POST_EMAIL_URL, Crypto.getOxfordDownloadSecret())

        return try {
            val builder: PostFormBuilder = OkHttpUtils.post()
            builder.url(POST_EMAIL_URL)
            builder.params(params)
            val response = builder.build().execute()
            if (response.isSuccessful) {
                val bodyString = response.body?.string()
                if (bodyString.isNullOrEmpty()) {
                    Result.success(false)
                } else {
                    val jsonObject = JSONObject(bodyString)
                    val code = jsonObject.optInt("code")
                    if (code == 0) {
                        val data = jsonObject.optBoolean("data")
                        Result.success(data)
                    } else {
                        Result.failure(Exception(jsonObject.optString("msg")))
                    }
                }
            } else {
                Result.failure(Exception("Fail to post email"))
            }
        } catch (t: Exception) {
            Result.failure(t)
        }
    }

    /**
     * The Pager calls the factory lambda whenever it needs a new PagingSource, such as after an
     * invalidation, and each call hands this datasource to EmailPagingSource. Pages ask for 20
     * items with no placeholders.
     */
    fun getAllEmails(): Flow<PagingData<EmailNetModel>> {
        return Pager(
            PagingConfig(pageSize = 20, enablePlaceholders = false),
            null,
            { EmailPagingSource(this) }
        ).flow
    }

    /**
     * Returns a BaseModel with only data set, or null unless the whole path succeeds: an HTTP
     * failure, empty body, non-zero code, missing or different isEncryption header, or any
     * exception all give null. For example, code 0 with header encryption and data that decrypts
     * to an array of two objects yields a list of two EmailNetModel.
     */
    suspend fun loadEmailList(page: Int, size: Int): BaseModel<List<EmailNetModel>>? {
        return withContext(Dispatchers.IO) {
            val params = Utils.getCommonParams(context)
            params["page"] = page.toString()
            params["size"] = size.toString()
            params["key"] = "1000001"
            // As in postEmail, page and size go into the map before the signature is computed from
            // it.
            params["signature"] = Utils.getSignatureWithPath(params, GET_EMAIL_LIST_URL, Crypto.getOxfordDownloadSecret())

             try {
                 val getBuilder: GetBuilder = OkHttpUtils.get()
                 getBuilder.url(GET_EMAIL_LIST_URL)
                 getBuilder.params(params)
                 val response = getBuilder.build().execute()
                 if (response.isSuccessful) {
                     val bodyString = response.body?.string()
                     if (!bodyString.isNullOrEmpty()) {
                         val json = JSONObject(bodyString)
                         val code = json.optInt("code")
                         if (code == 0) {
                             // The list is only parsed when the server marks the data as encrypted
                             val isEncryption = response.headers["isEncryption"]
                             if (!isEncryption.isNullOrEmpty() && isEncryption == "encryption") {
                                 val resultStr = BaseUtils.desEncrypt(json.optString("data"), Crypto.getKeyForPrivacy())
                                 val jsonArray = JSONArray(resultStr)
                                 val dataList = mutableListOf<EmailNetModel>()
                                 val gson = Gson()
                                 for (i in 0 until jsonArray.length()) {
                                     val item = jsonArray.getJSONObject(i) ?: continue
                                     // Each element is turned back into a string so Gson can map
                                     // it onto EmailNetModel.
                                     val email = gson.fromJson(item.toString(), EmailNetModel::class.java)
                                     dataList.add(email)
                                 }
                                 val result = BaseModel<List<EmailNetModel>>()
                                 result.data = dataList
                                 return@withContext result
                             }
                         }
                     }
                 }
            } catch (e: Exception) {
            }
             return@withContext null
        }
    }
}
