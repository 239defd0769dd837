/*
 * Declares commands sent to one device by id. Each takes an optional payload and a
 * MessageCallback2 typed by its answer: String for most replies, and DeviceWifiListWithBand,
 * DeviceWifiList, Boolean, Device or PenetrateRTSPInfoResult where a structured value comes back.
 * The id is nullable on most calls but non-null on changeWifi, getWifiList, closeVoice, the RTSP
 * calls, getDeviceInfo, shakeHead, switLockStatus and syncTime. A Kotlin caller holding a String?
 * must therefore check it before those.
 */
package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.t_saas.bean.http.DeviceWifiList
import com.landalia.t_saas.bean.http.DeviceWifiListWithBand
import com.landalia.t_saas.bean.penetrate.Device
import com.landalia.t_saas.bean.penetrate.LockStatus
import com.landalia.t_saas.bean.penetrate.PenetrateRTSPInfoResult
import com.landalia.t_saas.message.MessageCallback2

/**
 * Every call returns Unit and reports only through its MessageCallback2; none hands back a result
 * directly.
 */
@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.iotvideo.api_impl.DevIotPenetrateApiImpl")
interface IDevIotPenetrateApi : LifecycleMountable {
    /**
     * The network type and its configuration data go out in one call; both the data and the
     * callback may be null.
     */
    fun sendConfigDataAndChangeType(deviceId: String?, netType: Int, data: String?, callback: MessageCallback2<String>?)

    fun switchNetMode(deviceId: String?, mode: Int, callback: MessageCallback2<String>?)

    fun rejectDevCall(deviceId: String?, callback: MessageCallback2<String>?)

    fun check4GStatus(deviceId: String?, callback: MessageCallback2<String>?)

    fun setModelMccMnc(deviceId: String?, mccmnc: String, callback: MessageCallback2<String>?)

    fun check4GSIMStatus(deviceId: String?, callback: MessageCallback2<String>?)

    fun check4GNetStatus(deviceId: String?, callback: MessageCallback2<String>?)

    fun unBindDev(deviceId: String?, callback: MessageCallback2<String>?)

    /**
     * Takes a non-null id and a raw JSON string, whereas changeWiFiPwd below accepts a nullable id
     * and a nullable password.
     */
    fun changeWifi(deviceId: String, json: String, callback: MessageCallback2<String>?)

    fun changeWiFiPwd(deviceId: String?, pwd: String?, callback: MessageCallback2<String>?)

    /**
     * Two Wi-Fi list calls exist: this one accepts a nullable id and answers with
     * DeviceWifiListWithBand, while getWifiList needs a non-null id and answers with
     * DeviceWifiList.
     */
    fun getDevWifiList(deviceId: String?, callback: MessageCallback2<DeviceWifiListWithBand>?)

    fun setWallpaper(deviceId: String?, data: String, callback: MessageCallback2<String>?)

    fun queryWallpaper(deviceId: String?, callback: MessageCallback2<String>?)

    fun deleteBirdSong(deviceId: String?, data: String, callback: MessageCallback2<String>?)

    fun downloadBirdSong(deviceId: String?, data: String, callback: MessageCallback2<String>?)

    fun playBirdSong(deviceId: String?, data: String, callback: MessageCallback2<String>?)

    fun queryDownloadSongs(deviceId: String?, callback: MessageCallback2<String>?)

    fun checkWifiModuleStatus(deviceId: String?, callback: MessageCallback2<String>?)

    fun lowPowerHeartbeat(deviceId: String?, callback: MessageCallback2<String>?)

    fun resetDevice(deviceId: String?, callback: MessageCallback2<String>?)

    /**
     * The white-light status answers with a Boolean, but the brightness getter below answers with
     * a String.
     */
    fun getWhiteLightStatus(deviceId: String?, callback: MessageCallback2<Boolean>?)

    fun changeWhiteLightMode(deviceId: String?, isTimingOpen: Boolean, callback: MessageCallback2<String>?)

    fun getNewWhiteLightBrightness(deviceId: String?, callback: MessageCallback2<String>?)

    /**
     * Brightness is sent as an Int, while getNewWhiteLightBrightness hands its reading back as a
     * String.
     */
    fun setNewWhiteLightBrightness(deviceId: String?, bright: Int, callback: MessageCallback2<String>?)

    fun getWifiList(deviceId: String, callback: MessageCallback2<DeviceWifiList>?)

    fun closeVoice(deviceId: String, callback: MessageCallback2<String>?)

    /**
     * setRTSPInfo sends a single accountPwd string, while setRTSPpwd sends only a password; both
     * need a non-null id.
     */
    fun setRTSPInfo(deviceId: String, accountPwd: String, callback: MessageCallback2<String>?)

    fun setRTSPpwd(deviceId: String, pwd: String, callback: MessageCallback2<String>?)

    fun getDeviceInfo(deviceId: String, callback: MessageCallback2<Device>?)

    fun getRTSPInfo(deviceId: String, callback: MessageCallback2<PenetrateRTSPInfoResult>?)

    /**
     * json is a String here, while preset takes Int ids.
     */
    fun shakeHead(deviceId: String, json: String, callback: MessageCallback2<String>?)

    /**
     * indexArray is a primitive IntArray (int[] in Java), not List<Int>.
     */
    fun preset(deviceId: String?, type: Int, camId: Int, indexArray: IntArray?, callback: MessageCallback2<String>?)

    /**
     * This is the only command whose callback is non-null, so a listener must always be supplied;
     * the status is a typed LockStatus rather than a string.
     */
    fun switLockStatus(deviceId: String, status: LockStatus, listener: MessageCallback2<String>)

    /**
     * The current time is sent as a Long supplied by the caller.
     */
    fun syncTime(deviceId: String, nowTime: Long, callback: MessageCallback2<String>?)
}
