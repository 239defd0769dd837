package api

import app.iot.components.Component
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.ScanQrCodeOptions
import com.gw.gwiotapi.entities.SealedBase

/**
 * QR codes as the host app handles them, registered in ComponentRegistry: recognising a scanned
 * value, a device's own code and the scan page (GWIotQRCodeComponent forwards to the first one).
 */
interface QrCodeComponent : Component {
    suspend fun recognizeQRCode(value: String, enableBuiltInHandling: Boolean): Result2<SealedBase>

    suspend fun getDeviceQrCode(device: IDevice): String?

    suspend fun openScanQRCodePage(opts: ScanQrCodeOptions, recognized: (SealedBase, () -> Unit) -> Unit): Result2<Unit>
}
