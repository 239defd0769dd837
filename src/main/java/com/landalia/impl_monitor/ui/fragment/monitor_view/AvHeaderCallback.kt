/*
 * Receives AV header callbacks and only writes an info log line; the header's contents are not
 * read.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.p2p.videoplayer.codec.AVHeader
import logging.Logger2
import app.player2.AvHeaderListener

class AvHeaderCallback : AvHeaderListener {
    override fun onAvHeader(avHeader: AVHeader) {
        Logger2.info("MonitorViewVM", "receiveAvHeader")
    }
}
