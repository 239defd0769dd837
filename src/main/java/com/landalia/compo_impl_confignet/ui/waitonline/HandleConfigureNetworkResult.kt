/*
 * Turns the device's reply to the Wi-Fi configuration step into the next action of
 * WaitDeviceOnlineActivity. Every outcome except a connected reply with a non-empty confirmKey is
 * reported to ConfigNetReportRepository as a NotifyWifiFailed page failure under reportPageKey,
 * and then a dialog is shown. The successful outcome starts binding through mViewModel.bindTDevice
 * instead. The page report always comes before the dialog.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import com.landalia.compo_impl_confignet.entity.ConnectStatus
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.getPageName
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode
import logging.Logger2

internal fun WaitDeviceOnlineActivity.handleConfigureNetworkResult(
    deviceResponseCode: DeviceResponseCode?,
    confirmKey: String?,
) {
    // This is null when no reply object arrived, which sends control to the failure branch below.
    val deviceResponseCodeInt: Int? = deviceResponseCode?.code

    val devNeedResetCode = ConnectStatus.DEV_NEED_RESET.value
    val connectedCode = ConnectStatus.CONNECTED.value

    // In this branch devErrorCode is reported as the text "null", because toString on a null Int
    // gives that text.
    if (deviceResponseCodeInt == null) {
        ConfigNetReportRepository.getInstance().updatePage(
            pageName = getPageName(),
            success = 0,
            errorCode = ConfigNetError.BleError2.NotifyWifiFailed.code,
            failReason = ConfigNetError.BleError2.NotifyWifiFailed.message,
            devErrorCode = deviceResponseCode?.code.toString(),
            pageKey = reportPageKey
        )
        showDevConnectWiFiFailDialog()
    } else {
        // Codes are compared by equality against the two ConnectStatus values read above. Any code
        // that matches neither falls to the else branch.
        when (deviceResponseCodeInt) {
            devNeedResetCode -> {
                ConfigNetReportRepository.getInstance().updatePage(
                    pageName = getPageName(),
                    success = 0,
                    errorCode = ConfigNetError.BleError2.NotifyWifiFailed.code,
                    failReason = ConfigNetError.BleError2.NotifyWifiFailed.message,
                    devErrorCode = deviceResponseCode?.code.toString(),
                    pageKey = reportPageKey
                )
                showTDevNeedResetDialog()
            }

            connectedCode -> {
                // A connected device without a confirmKey is handled exactly like a failed reply:
                // a failure report, then the Wi-Fi failure dialog.
                if (confirmKey.isNullOrEmpty()) {
                    ConfigNetReportRepository.getInstance().updatePage(
                        pageName = getPageName(),
                        success = 0,
                        errorCode = ConfigNetError.BleError2.NotifyWifiFailed.code,
                        failReason = ConfigNetError.BleError2.NotifyWifiFailed.message,
                        devErrorCode = deviceResponseCode?.code.toString(),
                        pageKey = reportPageKey
                    )
                    showDevConnectWiFiFailDialog()
                } else {
                    val entity = configNetEntity
                    Logger2.info(
                        "WaitDeviceOnlineActivity",
                        "连接成功，开始绑定设备：${entity?.mDeviceId}"
                    )

                    // With no configNetEntity nothing more happens: no bind, no report and no
                    // dialog, so the log line above is the only output.
                    entity?.let {
                        // The entity's token is passed in the thingModel slot. The device type
                        // comes from getDevType and the link type from getDevLinkType.
                        val thingModel = entity.token
                        mViewModel.bindTDevice(
                            entity.mDeviceId,
                            3,
                            thingModel,
                            getDevType(entity),
                            getDevLinkType(),
                            confirmKey,
                            entity.resetCode
                        )
                    }
                }
            }

            else -> {
                ConfigNetReportRepository.getInstance().updatePage(
                    pageName = getPageName(),
                    success = 0,
                    errorCode = ConfigNetError.BleError2.NotifyWifiFailed.code,
                    failReason = ConfigNetError.BleError2.NotifyWifiFailed.message,
                    devErrorCode = deviceResponseCode?.code.toString(),
                    pageKey = reportPageKey
                )
                showDevConnectWiFiFailDialog()
            }
        }
    }
}
