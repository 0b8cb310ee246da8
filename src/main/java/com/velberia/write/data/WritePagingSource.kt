/*
 * Feeds WriteDataSource pages into the Paging library, keyed by a date string, with the last
 * item's date as each page's next key.
 */
package com.velberia.write.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velberia.write.model.WriteRemoteModel

class WritePagingSource(
    private val dataSource: WriteDataSource
) : PagingSource<String, WriteRemoteModel>() {

    /**
     * The list call never sets a previous key, so this returns null and a refresh restarts from
     * the first page.
     */
    override fun getRefreshKey(state: PagingState<String, WriteRemoteModel>): String? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        return anchorPage?.prevKey
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, WriteRemoteModel> {
        return try {
            // The initial load has no key and sends an empty date.
            val data = dataSource.loadWriteListByDate(params.key ?: "", params.loadSize)
            LoadResult.Page(data.children, data.before, data.after)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
