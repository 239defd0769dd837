package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.google.gson.l
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until actionFlow completes, and every emitted action goes to one CardInfoCollector.
 */
suspend fun goTo4GHomeCoroutine(
    actionFlow:Flow<HttpAction<l?>>,
    vm:VSdcardPlaybackVM,
    promotionName:String
)=
    actionFlow.collect(CardInfoCollector(vm, promotionName))
