/*
 * Reports a fast-play outcome to the log under the playback fragment's tag. It drops the success
 * code and message but keeps both error fields.
 */
package com.landalia.compo_impl_monitor_playback.ui.fragment

import logging.Logger2
import app.player2.ResultCallback

/**
 * Only logs the result of a fast play request.
 */
internal class FastPlayListener : ResultCallback {
    override fun onSuccess(code: Int, msg: String) {
        Logger2.info("LocalPlaybackFragment", "fastPlay onSuccess")
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        Logger2.error("LocalPlaybackFragment", "fastPlay onError errorCode:$errorCode errorMsg:$errorMsg")
    }
}
