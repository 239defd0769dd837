/*
 * Forwards QR code work to the first QrCodeComponent found in ComponentRegistry, searching again
 * on every call. If none is found, each method logs an error and returns either a Failure or null.
 * Recognising a code and opening the scan page run on the main dispatcher. Fetching a device's
 * code runs in the caller's context.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import api.QrCodeComponent
import app.iot.components.ComponentRegistry
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.ScanQrCodeOptions
import com.gw.gwiotapi.entities.SealedBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 跨平台二维码实现类
 *
 */
object GWIotQRCodeComponent : QrCodeComponent{
    private const val TAG = "GWIoT.QRCode"

    override suspend fun recognizeQRCode(
        value: String,
        enableBuiltInHandling: Boolean
    ): Result2<SealedBase> {
        // The scanned value is logged in full at info level.
        GwLogger.instance.i(TAG, "recognizeQRCode value: $value, enableBuiltInHandling: $enableBuiltInHandling")
        val qrCodeComponent = ComponentRegistry.components
            .filterIsInstance<QrCodeComponent>()
            .firstOrNull()

        if (qrCodeComponent == null) {
            GwLogger.instance.e(TAG, "recognizeQRCode, not found component")
            return Result2.Failure("not found component")
        }
        // withContext switches to the main thread for the call and returns the delegate's result
        // unchanged.
        return withContext(Dispatchers.Main) {
            qrCodeComponent.recognizeQRCode(value, enableBuiltInHandling)
        }
    }

    /**
     * Returns null both when no component is registered and when the component itself returns
     * null, so callers cannot tell these two cases apart.
     */
    override suspend fun getDeviceQrCode(device: IDevice): String? {
        GwLogger.instance.i(TAG, "getDeviceQrCode device: $device")
        val qrCodeComponent = ComponentRegistry.components
            .filterIsInstance<QrCodeComponent>()
            .firstOrNull()
        if (qrCodeComponent == null) {
            GwLogger.instance.e(TAG, "getDeviceQrCode, not found component")
            return null
        }
        return qrCodeComponent.getDeviceQrCode(device)
    }

    override suspend fun openScanQRCodePage(
        opts: ScanQrCodeOptions,
        recognized: (SealedBase, () -> Unit) -> Unit
    ): Result2<Unit> {
        GwLogger.instance.i(TAG, "openScanQRCodePage opts: $opts")
        val qrCodeComponent = ComponentRegistry.components
            .filterIsInstance<QrCodeComponent>()
            .firstOrNull()
        if (qrCodeComponent == null) {
            GwLogger.instance.e(TAG, "openScanQRCodePage, not found component")
            return Result2.Failure("not found component")
        }
        // The recognized callback is passed through as given, so its calls come from the
        // delegate's own code.
        return withContext(Dispatchers.Main) {
            qrCodeComponent.openScanQRCodePage(opts, recognized)
        }
    }
}
