/*
 * Declares the device-side calls: binding and unbinding, sharing with guests, settings and
 * configuration, status queries, talk voices, search and QR-code flows, each as a suspending
 * method. Device ids are not typed uniformly. Most methods take deviceId as a String, while
 * changeDevConfig, queryDeviceInfo, modifyDevInfo and several others take a Long, so a caller
 * holding one form must convert before calling. Several operations come as overload sets that
 * differ by arity, such as deviceBind, cancelShare and modifyDeviceName.
 */
package com.prinodex.kmpsaas.accountmgr.api.group

import com.prinodex.kmpsaas.accountmgr.api.ApiResult

/**
 * 设备 API。
 *
 * 返回一律 [ApiResult] 由调用方解析。
 */
interface DeviceApi {
    /**
     * type is Int?, so a caller may pass null; how null is sent is up to the implementation.
     */
    suspend fun acceptShare(shareId: String, userId: String, type: Int?): ApiResult

    suspend fun apply4GWhiteList(deviceId: String): ApiResult

    /**
     * This form names a shareId, whereas the two-argument overload below identifies only the
     * device and the user.
     */
    suspend fun cancelShare(deviceId: String, userId: String, shareId: String): ApiResult

    suspend fun cancelShare(deviceId: String, userId: String): ApiResult

    suspend fun changeDevConfig(deviceId: Long, key: Int, value: Int): ApiResult

    suspend fun checkCloudDescribe(deviceId: String): ApiResult

    suspend fun confirmShare(deviceId: String, shareCode: String): ApiResult

    suspend fun confirmShowFreeService(deviceId: String, serviceId: String): ApiResult

    suspend fun cooldownList(deviceId: Long, type: Int): ApiResult

    suspend fun devSn2DevId(sn: String): ApiResult

    /**
     * The full binding form adds network, firmware and time-zone details. The six-parameter
     * overload below matches its first six parameters exactly, so a positional call that stops
     * after channelCount resolves to that shorter overload. The (deviceId, force) overload shares
     * only deviceId.
     */
    suspend fun deviceBind(
        deviceId: String,
        bindKey: String,
        deviceName: String,
        bindTime: Long,
        userId: String,
        channelCount: Int,
        modelName: String,
        ssid: String,
        netType: Int,
        wifiMac: String,
        firmwareVersion: String,
        timeZone: String,
        extra: String,
    ): ApiResult

    suspend fun deviceBind(
        deviceId: String,
        bindKey: String,
        deviceName: String,
        bindTime: Long,
        userId: String,
        channelCount: Int,
    ): ApiResult

    suspend fun deviceBind(deviceId: String, force: Boolean): ApiResult

    suspend fun deviceList(): ApiResult

    suspend fun devicePowerRssi(deviceId: String, power: Int, rssi: Int, voltage: Int, type: Int): ApiResult

    suspend fun deviceTimeZoneQuery(deviceId: String): ApiResult

    suspend fun deviceTimeZoneSync(deviceId: String, offset: Int, timeZone: String): ApiResult

    suspend fun deviceUnbind(deviceId: String): ApiResult

    suspend fun firstBindFreeService(deviceId: String): ApiResult

    /**
     * permission is a Long here, in shareGuest and in modifyGuestPermission, so QR sharing, direct
     * sharing and later permission edits all use the same value type.
     */
    suspend fun genShareQrcode(deviceId: String, permission: Long): ApiResult

    suspend fun getBleConfigTankey(deviceId: Long): ApiResult

    suspend fun getConfigDevGiveInfo(deviceId: String, type: Int): ApiResult

    suspend fun getConfigNetToken(modelId: String, ssid: String, localeLanguage: String, type: Int): ApiResult

    /**
     * getDevConfList reads a list of setting keys, while uploadDevConfList writes one key with its
     * value passed as Any?, so any type, or null, compiles there.
     */
    suspend fun getDevConfList(deviceId: String, settingKey: List<String>): ApiResult

    suspend fun getDevConnectInfo(clientId: String, mode: String, ssid: String): ApiResult

    suspend fun getDevInfoBySN(sn: String): ApiResult

    suspend fun getDeviceHistoryList(): ApiResult

    suspend fun getFourCardType(deviceId: Long): ApiResult

    suspend fun getHotSearchText(deviceId: Long, keyword: String, page: Int, size: Int): ApiResult

    suspend fun getInviteInfo(deviceId: Long, token: String): ApiResult

    suspend fun getLinkInfo(id: String): ApiResult

    suspend fun getLinkType(linkUrl: String): ApiResult

    suspend fun getSimCardStatus(deviceId: String): ApiResult

    suspend fun getTalkVoiceList(deviceId: Long, deviceCode: String): ApiResult

    suspend fun iisSearch(deviceId: String, keyword: String, page: Int, size: Int): ApiResult

    suspend fun ipAddrQuery(): ApiResult

    /**
     * Unlike deviceList, which takes no arguments, this call takes both a token and a
     * lastUpdateTime.
     */
    suspend fun listDeviceV2(token: String, lastUpdateTime: Long): ApiResult

    suspend fun listGuest(deviceId: String): ApiResult

    suspend fun modifyDevInfo(deviceId: Long, name: String, remark: String, icon: String, extra: String): ApiResult

    suspend fun modifyDeviceName(deviceId: String, name: String, userId: String): ApiResult

    suspend fun modifyDeviceName(deviceId: String, name: String): ApiResult

    suspend fun modifyGuestName(deviceId: String, guestId: String, nick: String): ApiResult

    suspend fun modifyGuestPermission(deviceId: String, guestId: String, permission: Long): ApiResult

    suspend fun ownerInfo(deviceId: String): ApiResult

    suspend fun query4GNetWorkOperator(
        deviceId: String,
        iccid: String,
        imei: String,
        imsi: String,
        plmn: String,
    ): ApiResult

    suspend fun queryAgentConfig(deviceId: String): ApiResult

    suspend fun queryDevOwner(deviceId: String): ApiResult

    suspend fun queryDeviceFrequency(deviceId: String): ApiResult

    suspend fun queryDeviceInfo(deviceId: Long): ApiResult

    suspend fun queryDeviceOnlineStatus(clientId: String): ApiResult

    suspend fun queryDeviceQRCode(id: String): ApiResult

    suspend fun queryIisServiceStatus(deviceId: Long): ApiResult

    suspend fun queryOfflineConfig(): ApiResult

    suspend fun queryPurchaseUrl(deviceId: String): ApiResult

    suspend fun queryWallpaperList(type: String): ApiResult

    suspend fun saveDevicePreparePage(desc: String): ApiResult

    suspend fun saveOfflineConfig(status: Int): ApiResult

    suspend fun scanQrCodeLogin(qrCode: String, token: String): ApiResult

    suspend fun scanShareQrcode(qrCode: String, token: String): ApiResult

    suspend fun selectTalkVoice(deviceId: Long, voiceId: Int): ApiResult

    suspend fun shareGuest(
        deviceId: String,
        guestAccount: String,
        guestName: String,
        permission: Long,
        isNotify: Boolean,
    ): ApiResult

    /**
     * swapPosition is the only method in this interface that takes a loosely typed Map instead of
     * named parameters, so the compiler does not check its keys.
     */
    suspend fun swapPosition(params: Map<String, Any?>): ApiResult

    suspend fun updateIisServiceStatus(deviceId: Long, status: Int): ApiResult

    suspend fun uploadDevConfList(
        deviceId: String,
        settingKey: String,
        level: String,
        desc: String,
        param: Any?,
    ): ApiResult
}
