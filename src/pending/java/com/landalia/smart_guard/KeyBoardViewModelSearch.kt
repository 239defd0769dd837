/*
 * Collects a search request's flow for KeyBoardViewModel and turns the result into the search
 * list. A failure clears searchList and posts an empty SEARCH result. A success parses the
 * response JSON into IotEventInfo, stores its alarm list and shows it on the main thread.
 */
package com.landalia.smart_guard

import com.google.gson.JsonObject
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.IotEventInfo
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * 查询IIS的搜索事件列表条件
 */
suspend fun KeyBoardViewModel.searchIISEventList(
    flow: Flow<HttpAction<JsonObject>>?,
    mCurrentDeviceId: String
) {

    // A null flow does nothing, and Loading emissions are skipped.
    flow?.filterNotNull()?.collect {
        if (it !is HttpAction.Loading) {

            if (it is HttpAction.Fail) {

                searchList = null
                recordListEvent.postValue(
                    KeyBoardViewModel.QueryEventList(KeyBoardViewModel.ListType.SEARCH, arrayListOf())
                )
            } else if (it is HttpAction.Success) {
                Logger2.debug("KeyBoardViewModel", "searchIISEventList success:" + it.toString())
                // The JSON is turned into a string and parsed again into IotEventInfo.
                val iotEventInfo = GsonKit.fromJson(
                    it.data.toString(),
                    IotEventInfo::class.java
                )
                // If parsing yields null or the response has no alarm list, nothing is stored or
                // shown, and searchList keeps its old value.
                iotEventInfo?.info?.alarmInfoList?.apply {
                    searchList = this
                    // 搜索结果
                    MainScope().launch(Dispatchers.Main) {
                       showSearchResults(mCurrentDeviceId, this@apply)
                    }
                }
            }
        }
    }
}
