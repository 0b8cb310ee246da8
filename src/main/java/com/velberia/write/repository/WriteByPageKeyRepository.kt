package com.velberia.write.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.velberia.write.data.WriteDataSource
import com.velberia.write.data.WritePagingSource
import com.velberia.write.model.WriteDetailUiModel
import com.velberia.write.model.WriteRemoteModel
import kotlinx.coroutines.flow.Flow

/**
 * The daily writing data: the home list paged by date, a task's detail, and saving the user's
 * writing.
 */
class WriteByPageKeyRepository(private val dataSource: WriteDataSource) {

    /**
     * Paging calls the factory again on each invalidation, because a PagingSource instance cannot
     * be reused after it is invalidated.
     */
    fun listOfWrite(pageSize: Int): Flow<PagingData<WriteRemoteModel>> =
        Pager(PagingConfig(pageSize = pageSize)) { WritePagingSource(dataSource) }.flow

    /**
     * A failure passes through unchanged; only a success is mapped to the UI model.
     */
    suspend fun loadDetailData(transId: Number): Result<WriteDetailUiModel> =
        dataSource.loadWriteDetail(transId).map { it.toUiModel() }

    suspend fun commitWriteInfo(transId: Number, info: String): Result<Boolean> =
        dataSource.commitWriteInfo(transId, info)
}
