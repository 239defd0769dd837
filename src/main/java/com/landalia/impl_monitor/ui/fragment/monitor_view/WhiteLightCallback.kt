/*
 * Only logs a white light brightness change: errors at debug level with the code, successes at
 * info level with the data.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.t_saas.message.MessageCallback2
import logging.Logger2

class WhiteLightCallback : MessageCallback2<String> {
    override fun onError(errorCode: Int) {
        Logger2.debug("MonitorViewVM", "updateChangeWhiteLightBrightness errorCode:$errorCode")
    }

    override fun onSuccess(data: String) {
        Logger2.info("MonitorViewVM", "updateChangeWhiteLightBrightness Success:$data")
    }
}
