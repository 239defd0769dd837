/*
 * Waits one second in the caller's coroutine, then launches the today-file check as a child of the
 * same scope.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.fileBeginDelayCoroutine(viewModel: VSdcardPlaybackVM, fileStartTime:Long){
    delay(1000)
    launch(Dispatchers.c()){
        loadTodayFilesCoroutine(viewModel,fileStartTime)
    }
}
