/*
 * Kinds of event on GwBleStream.streamEvents: payload bytes, end of stream, a reset code, or loss
 * of the link.
 */
package com.prinodex.kmpbase.gwble.api

import com.prinodex.kmpbase.gwble.model.RstErrorCode

sealed class StreamEvent {
    /**
     * These are plain classes, so equals compares references rather than byte contents.
     */
    class MetaReceived(val metaJson: ByteArray) : StreamEvent()
    class DataReceived(val data: ByteArray) : StreamEvent()
    data object Finished : StreamEvent()
    data class RstReceived(val errorCode: RstErrorCode) : StreamEvent()
    data object Disconnected : StreamEvent()
}
