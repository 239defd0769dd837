/*
 * Feeds each action from an optional HTTP flow to HotSearchKeyCollector; a null flow returns
 * without calling the callback.
 */
package com.landalia.smart_guard

import com.google.gson.l
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.flow.Flow

private suspend fun collectHotSearchKeys(
    actionFlow: Flow<HttpAction<l>>?,
    resultCallback: (List<String>) -> Unit
) {
    actionFlow?.collect(HotSearchKeyCollector(resultCallback))
}
