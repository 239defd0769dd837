/*
 * Loads the whole device list from DevListRepository as a single page with no next page. Any
 * exception becomes LoadResult.Error, so paging shows a failure state instead of throwing.
 */
package com.landalia.impl_dev_list.adapter

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.landalia.impl_dev_list.repository.DevListRepository
import logging.Logger2
import ui.model.DevListEntity

class DevListPagingSource(
    private val devListRepository: DevListRepository
) : PagingSource<Int, DevListEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DevListEntity> {
        Logger2.info(TAG, "load start")
        try {
            // 确定当前页码
            val page = params.key ?: 1
            // A null key means the initial load, treated as page 1, so prevKey is null then; a key
            // of 3 would give prevKey 2.
            val list = devListRepository.buildDevListItems()
            // 计算前一页
            val prevKey = if (page > 1) page - 1 else null
            Logger2.info(TAG, "load dev list size:${list.size}")
            return LoadResult.Page(data = list, prevKey = prevKey, nextKey = null)
        } catch (e: Exception) {
            Logger2.error(TAG, "load exception:$e")
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, DevListEntity>): Int? {
        Logger2.info(TAG, "getRefreshKey:${state.anchorPosition}")
        // Returning null makes each refresh start again from the initial null key.
        return null
    }

    companion object {
        private const val TAG = "DevListPagingSource"
    }
}
