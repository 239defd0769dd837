/*
 * Callback for a recording search, which receives either the files found or an error code with a
 * message.
 */
package com.landalia.compo_impl_monitor_playback.vm

import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2

interface RecordSearchListener {
    fun onFailure(errCode: Int, errMsg: String?)
    fun onRecordsLoaded(list: List<PlaybackFile2>)
}
