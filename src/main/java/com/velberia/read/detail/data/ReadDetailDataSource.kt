/*
 * Implements the read-detail data source over HTTP through OkHttpBuilderUtils. Each method builds
 * a request against READ_URL and suspends on await with the payload class it expects. Any
 * Exception from building the response or reading it is turned into Result.failure, so callers
 * handle errors as values.
 */
package com.velberia.read.detail.data

import android.util.Log
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.mvpsupport.BaseModel
import com.velberia.read.detail.model.ReadUploadStateResultModel
import com.velberia.read.detail.model.remote.ReadDetailRemoteModel
import com.velberia.util.OkHttpBuilderUtils

class ReadDetailDataSource : IReadDetailDataSource {

    override suspend fun fetchDetailData(read_id: Int): Result<BaseModel<ReadDetailRemoteModel>> {
        val call = OkHttpBuilderUtils.get("${UrlConst.READ_URL}/article/$read_id", mapOf())
        return try {
            Result.success(call.await(ReadDetailRemoteModel::class.java))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun uploadState(
        articleId: Int,
        type: Int,
        answer: String
    ): Result<BaseModel<ReadUploadStateResultModel>> {
        // All three fields are sent as strings, for example articleId 42 and type 1 become "42"
        // and "1".
        val call = OkHttpBuilderUtils.post(
            "${UrlConst.READ_URL}/article/report",
            mutableMapOf("articleId" to articleId.toString(), "type" to type.toString(), "answer" to answer)
        )
        Log.d("ReadDetailDataSource", "uploadState: articleId=> $articleId type:=> $type answer=> $answer")
        return try {
            // The read and word counts logged below come from the parsed result.
            val model = call.await(ReadUploadStateResultModel::class.java)
            Log.d("ReadDetailDataSource", "result: ${model.data.readNum} ${model.data.wordNum}")
            Result.success(model)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
