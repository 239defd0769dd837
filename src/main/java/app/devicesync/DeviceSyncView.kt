package app.devicesync

import com.cydara.entity.DeviceSync

/**
 * What a device-list sync (devlist.banner.DeviceUpdater) reports to its caller: the extra fields
 * of the server's answer, the server's device list, and the steps of the sync.
 */
interface DeviceSyncView {
    fun showErrorCode(errorCode: Int)
    fun showMessage(aiJumpUrl: String)
    fun showResult(success: Boolean, errorMessage: String?)
    fun showDeviceList(devices: List<DeviceSync>)
    fun dismissLoading()
    fun onStart()
    fun onCompleted()
    fun onError(errorCode: String, error: Throwable?)
}
