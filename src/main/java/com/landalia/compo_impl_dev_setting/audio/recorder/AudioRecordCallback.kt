/*
 * Receives recorder events: start, blocks of recorded samples, stop and integer error codes.
 */
package com.landalia.compo_impl_dev_setting.audio.recorder

interface AudioRecordCallback {
    fun onStartRecord()

    fun onRecordData(data: ShortArray)

    fun onStopRecord()

    fun onRecordError(code: Int)
}
