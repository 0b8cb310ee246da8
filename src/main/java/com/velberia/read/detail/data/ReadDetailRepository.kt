/*
 * Gathers reading skill-training results in memory and uses them when the completion status is
 * uploaded, and wraps data-source results for the UI. Call collectTrainingResult before
 * uploadState, because the answer JSON and the all-correct flag are built from the collected list
 * at upload time. The list is never cleared here, so results build up across uploads.
 * fetchDetailData does not touch that list.
 */
package com.velberia.read.detail.data

import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.read.detail.extensions.convertToUiModel
import com.velberia.read.detail.model.CollectTrainingResultModel
import com.velberia.read.detail.model.ReadDetailUiModel
import com.velberia.read.detail.model.ReadUploadStateResultModel
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * desc: 文章详情Repository
 */
class ReadDetailRepository(private val dataSource: IReadDetailDataSource) {

    /**
     * Shared by prepareAnswerJson and checkAllResultCorrect; it is a plain mutable list with no
     * locking.
     */
    private val trainingResults = mutableListOf<CollectTrainingResultModel>()

    /**
     * 搜集技能训练结果
     */
    fun collectTrainingResult(resultModel: CollectTrainingResultModel) {
        trainingResults.add(resultModel)
    }

    /**
     * 构造回答技能训练题目的参数，参考格式如下：
     * eg :{"1":0,"2":3,"3":2,"4":1,"5":2}
     */
    private suspend fun prepareAnswerJson(): String {
        // With no results the answer is "" rather than "{}", so the data source gets an empty
        // string.
        if (trainingResults.isEmpty()) {
            return ""
        }
        return withContext(Dispatchers.IO) {
            val json = JSONObject()
            trainingResults.forEach {
                // 只提交类型为2的题目
                if (it.type == 2) {
                    // JSONObject.put replaces an existing key, so the last result per subject
                    // wins: type-2 entries for subject 3 with options 1 then 2 give {"3":2}.
                    json.put(it.subjectId.toString(), it.optionIndex)
                }
            }
            json.toString()
        }
    }

    /**
     * 技能训练题目是否全部答对
     */
    private fun checkAllResultCorrect(): Boolean {
        // An empty list counts as not all correct, so allCorrect is false when nothing was
        // collected.
        if (this.trainingResults.isEmpty()) {
            return false
        }
        // Checks every collected result, including those not of type 2 that are left out of the
        // answer JSON.
        return this.trainingResults.all { it.resultCorrect }
    }

    /**
     * 上传做题状态
     */
    suspend fun uploadState(
        tittle: String,
        articleId: Int,
        status: Int
    ): Result<ReadUploadStateResultModel> {
        val eventParcel = EventParcel
            .newBuilder()
            .eventName("reading_skilltraining_complete") //事件ID
            .eventType(EventType.GENERAL) //事件类型
            .eventParam("tittle", tittle)
            .eventParam("type", status.toString())
            .build()
        // The event is sent before the upload, so it is logged even when the upload fails.
        KsoStatic.onEvent(eventParcel)
        // 状态为2时需要附带答案
        val answer = when (status) {
            2 -> prepareAnswerJson()
            else -> {
                ""
            }
        }
        val resultContainer = dataSource.uploadState(articleId, status, answer)
        return if (resultContainer.isSuccess) {
            val base = resultContainer.getOrNull()!!
            val result = base.data
            // Fills the returned data with the request's articleId and the locally computed
            // allCorrect before handing it on.
            result.articleId = articleId
            result.allCorrect = this.checkAllResultCorrect()
            Result.success(result)
        } else {
            Result.failure(resultContainer.exceptionOrNull()!!)
        }
    }

    /**
     * 获取文章详情
     */
    suspend fun fetchDetailData(classId: Int): Result<ReadDetailUiModel> {
        val resultContainer = dataSource.fetchDetailData(classId)
        return if (resultContainer.isSuccess) {
            val base = resultContainer.getOrNull()!!
            // A success with null data throws NullPointerException here instead of returning a
            // failure.
            val model = base.data!!
            Result.success(model.convertToUiModel())
        } else {
            Result.failure(resultContainer.exceptionOrNull()!!)
        }
    }
}
