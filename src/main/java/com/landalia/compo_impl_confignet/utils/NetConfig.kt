/*
 * Builds the network-configuration string for a device and delivers configuration data to it over
 * the device messaging channel. createConfigNetStr gathers account, Wi-Fi, language, token and APN
 * values into a QRCodeInfo and returns its encoded string. sendWifiInfo sends a given string to a
 * device at an int IP address.
 */
package com.landalia.compo_impl_confignet.utils

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.LanguageIndexUtil
import com.gw.player.entity.ErrorInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.QRCodeInfo
import com.landalia.iotvideo.message.BuiltInCmd
import com.landalia.iotvideo.message.IMessageSingleListener
import com.landalia.iotvideo.message.MessageDomain
import com.landalia.iotvideo.message.MessageMgr
import network.IpAddressUtils
import logging.Logger2

/**
 * 生成配网字符串
 */
fun createConfigNetStr(configNetEntity: ConfigNetEntity): String {
    val spService = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
    // A missing account service or user id gives 0, and a null Wi-Fi name or password becomes an
    // empty string. Token and APN values pass through as they are.
    val userId: Int = spService?.serverUserId ?: 0
    val mWifiName = configNetEntity.wifiName ?: ""
    val mWifiPwd = configNetEntity.wifiPwd ?: ""
    val wifiType = configNetEntity.wifiType
    val mLanguageIndex =
        LanguageIndexUtil.getLanguageIndex(AppBuildInfo.application).toString()
    val qrCodeInfo = QRCodeInfo(
        mWifiName,
        mWifiPwd,
        wifiType,
        userId, // 用户ID
        mLanguageIndex, // 对应的语言
        configNetEntity.token,
        configNetEntity.apnName,
        configNetEntity.apnUserName,
        configNetEntity.apnPassword,
        configNetEntity.apnType,
    )
    val createQRCodeStr = qrCodeInfo.createQRCodeStr()
    // Only the length is logged, keeping the password and token out of the log.
    Logger2.info("NetConfigKit", "createConfigNetStr length:${createQRCodeStr.length}")
    return createQRCodeStr
}

fun sendWifiInfo(
    deviceId: String,
    netConfigInfo: String,
    ip: Int,
    singleListener: IMessageSingleListener<ByteArray>?,
) {
    // The address is logged in dotted form via IpAddressUtils, while the raw int ip is what goes
    // to MessageMgr.
    Logger2.info(
        "NetConfigKit",
        "sendWifiInfo deviceId:$deviceId, infoLength:${netConfigInfo.length}, ipStr:${IpAddressUtils.intToInetAddress(ip).hostAddress}"
    )
    // The text is sent as UTF-8 bytes. The wrapper listener logs each reply or error and then
    // forwards it, so with a null singleListener the results are only logged.
    MessageMgr.sendMsgToDevice(
        deviceId,
        MessageDomain.BUILT_IN,
        BuiltInCmd.AP_NET_CONFIG,
        netConfigInfo.toByteArray(),
        0,
        true,
        true,
        ip,
        object : IMessageSingleListener<ByteArray> {
            override fun onRecvData(data: ByteArray) {
                Logger2.info("NetConfigKit", "sendWifiInfo onRecvData")
                singleListener?.onRecvData(data)
            }

            override fun onError(info: ErrorInfo?) {
                Logger2.info("NetConfigKit", "sendWifiInfo onError:$info")
                singleListener?.onError(info)
            }
        }
    )
}
