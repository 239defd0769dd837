package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.logger.GWLog

/**
 * Logs at error level first, then tears down the whole connection with disconnect.
 */
private suspend fun GwBleConnectionImpl.onCommTransportFailed() {
    GWLog.e(TAG, "comm KCP transport failed")
    disconnect()
}
