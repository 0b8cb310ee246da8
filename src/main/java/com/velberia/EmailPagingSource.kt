/*
 * Loads pages of email entries for the Paging library from PersonInfoDownloadDatasource. Page keys
 * are 1-based numbers. Network and HTTP failures are returned as error results rather than thrown.
 */
package com.velberia

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velberia.mvpsupport.BaseModel
import java.io.IOException
import retrofit2.HttpException

class EmailPagingSource(private val datasource: PersonInfoDownloadDatasource) :
    PagingSource<Int, EmailNetModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EmailNetModel> {
        try {
            // A null key means the first load, which starts at page 1.
            val page = params.key ?: 1
            val response: BaseModel<List<EmailNetModel>>? =
                datasource.loadEmailList(page, params.loadSize)
            val data: List<EmailNetModel> = response?.data ?: emptyList()
            // An empty page ends paging. Otherwise the key moves ahead by loadSize / 20 pages, so
            // page 1 with loadSize 40 gives next key 3.
            val nextKey = when (data.isEmpty()) {
                true -> null
                false -> page + params.loadSize / 20
            }

            // Page 1 has no previous key, so paging never goes below it.
            return LoadResult.Page(data, if (page != 1) page - 1 else null, nextKey)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }

    /**
     * Picks the page just after the anchor page's previous key, or else the page before its next
     * key.
     */
    override fun getRefreshKey(state: PagingState<Int, EmailNetModel>): Int? =
        state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.prevKey?.plus(1) ?: state.closestPageToPosition(
                position)?.nextKey?.minus(1)
        }
}
