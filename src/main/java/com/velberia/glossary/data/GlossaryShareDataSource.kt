/*
 * Calls the share server through OkHttpBuilderUtils: one call uploads a word-list file and gets
 * back a share code, and the other turns a share code into a GlossaryShareInfo. Each call catches
 * any Exception, whether from the network or from JSON parsing, and returns it as Result.failure
 * instead of throwing it.
 */
package com.velberia.glossary.data

import com.google.gson.JsonParser
import com.velberia.ciba.base.extension.awaitString
import com.velberia.ciba.base.extension.awaitStringWhenUpload
import com.velberia.ciba.base.utils.UrlConstScbFix
import com.velberia.glossary.model.GlossaryShareInfo
import com.velberia.util.OkHttpBuilderUtils
import javax.inject.Inject

class GlossaryShareDataSource @Inject constructor() {
    suspend fun uploadAndGetShareCode(
        bookName: String, filePath: String, onProgress: (Float) -> Unit
    ): Result<String> {
        return try {
            // The book name is sent with the file as the bookName parameter.
            val call = OkHttpBuilderUtils.uploadFile(UrlConstScbFix.SCB_SHARE_CODE, filePath, HashMap<String, String>().apply {
                this["bookName"] = bookName
            })
            val result = call.awaitStringWhenUpload(onProgress)
            // Expects a JSON object whose data field is the code string; any other shape throws
            // and ends as a failure.
            val code = JsonParser.parseString(result).asJsonObject.get("data").asString
            Result.success(code)
        }
        catch (exception: Exception){
            Result.failure(exception)
        }
    }

    suspend fun getDictInfoByShareCode(code: String): Result<GlossaryShareInfo> {
        return try {
            val call = OkHttpBuilderUtils.get(UrlConstScbFix.SCB_SHARE_INFO, HashMap<String, String>().apply {
                this["code"] = code
            })
            // A null body throws here and is returned as a failure.
            val result = call.awaitString()!!
            val json = JsonParser.parseString(result).asJsonObject
            // An errno of 0 means success; any other value gives an unsuccessful info with empty
            // name and URL plus the server's errmsg, still wrapped in Result.success.
            val info = if (json.get("errno").asInt == 0){
                val data = json.get("data").asJsonObject
                val bookName = data.get("bookName").asString
                val fileUrl = data.get("fileUrl").asString
                GlossaryShareInfo(true, bookName, fileUrl)
            }
            else{
                val errorMessage = json.get("errmsg").asString
                GlossaryShareInfo(false, "", "", errorMessage)
            }

            Result.success(info)
        }
        catch (exception: Exception){
            Result.failure(exception)
        }
    }
}
