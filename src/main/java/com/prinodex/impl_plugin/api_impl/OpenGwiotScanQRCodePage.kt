/*
 * Opens the SDK scan page with built-in result handling enabled, logging each callback's operation
 * type and the call's return value.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.GWIotFacade
import com.gw.gwiotapi.entities.ScanQrCodeOptions
import logging.Logger2

suspend fun handleOpenGwiotScanQRCodePage() {
    val ret = GWIotFacade.openScanQRCodePage(ScanQrCodeOptions().apply {
        this.enableBuiltInHandling = true
    }) { operType, result ->
        Logger2.info("PluginApiImpl", "openGwiotScanQRCodePage.type=$operType")

    }
    Logger2.info("PluginApiImpl", "openGwiotScanQRCodePage.ret=$ret")
}
