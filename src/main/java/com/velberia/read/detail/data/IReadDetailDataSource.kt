/*
 * Declares the suspending read-detail operations: fetching an article's detail and reporting a
 * reading state with an answer, each wrapped in a Result around a BaseModel.
 */
package com.velberia.read.detail.data

import com.velberia.mvpsupport.BaseModel
import com.velberia.read.detail.model.ReadUploadStateResultModel
import com.velberia.read.detail.model.remote.ReadDetailRemoteModel

interface IReadDetailDataSource {

    /**
     * 加载详情页数据.
     */
    suspend fun fetchDetailData(read_id: Int): Result<BaseModel<ReadDetailRemoteModel>>

    suspend fun uploadState(articleId: Int, type: Int, answer: String): Result<BaseModel<ReadUploadStateResultModel>>
}
