/*
 * Reports GwMonitorPlayer errors for one contact. Each error is logged, turned into text by
 * PlayerUtils.getErrorMessage and posted through MultiViewModel.sendFailedMsg with the contact's
 * id and no error code.
 */
package com.landalia.monitor.multi_monitor

import app.app.AppBuildInfo
import com.landalia.contact.Contact
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.p2p.videoplayer.player.IPlayerErrorListener
import logging.Logger2

class PlayerErrorHandler(
    private val contact: Contact,
    private val model: MultiViewModel
) : IPlayerErrorListener {
    override fun onError(errorType: Int, errorCode: Int) {
        Logger2.error(MultiViewModel.TAG, "initGPlayer on error:$errorCode,contactId:${contact.contactId}")
        model.sendFailedMsg(
            contact.contactId,
            PlayerUtils.getErrorMessage(AppBuildInfo.application, errorType, errorCode)

        )
    }
}
