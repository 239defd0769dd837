package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.t_saas.bean.penetrate.LockStatus
import iotcallback.IotCallback

/**
 * Every call returns Unit and reports only through its IotCallback; none hands back a result
 * directly.
 */
@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.iotvideo.api_impl.DevIotPenetrateApiImpl")
interface IDevIotPenetrateApi : LifecycleMountable {
    fun rejectDevCall(devId: String, callback: IotCallback)

    fun closeVoice(devId: String, callback: IotCallback)


    fun setRTSPpwd(devId: String, pwd: String, callback: IotCallback)


    fun syncTime(devId: String, time: Long, callback: IotCallback)


    fun getDeviceInfo(devId: String, callback: IotCallback)


    /**
     * arr is a primitive IntArray (int[] in Java), not List<Int>.
     */
    fun preset(devId: String, presetId: Int, type: Int, arr: IntArray, callback: IotCallback)


    fun resetDevice(devId: String, callback: IotCallback)

    fun switLockStatus(devId: String, status: LockStatus, callback: IotCallback)


    /**
     * Unlike the rest, this takes a model string rather than a devId.
     */
    fun setModelMccMnc(model: String, mnccode: String, callback: IotCallback)


    fun switchNetMode(devId: String, netMode: Int, callback: IotCallback)

    fun getWifiList(devId: String, callback: IotCallback)

    fun getWhiteLightStatus(devId: String, callback: IotCallback)

    fun changeWhiteLightMode(devId: String, enable: Boolean, callback: IotCallback)

    fun getNewWhiteLightBrightness(devId: String, callback: IotCallback)

    fun setNewWhiteLightBrightness(devId: String, rate: Int, callback: IotCallback)

    fun changeWifi(
        devId: String,
        ssid: String,
        callback: IotCallback
    )

    fun changeWiFiPwd(
        devId: String,
        pwd: String,
        callback: IotCallback
    )

    fun lowPowerHeartbeat(devId: String, callback: IotCallback)

    /**
     * id is a String here, while preset takes an Int presetId.
     */
    fun shakeHead(devId: String, id: String, callback: IotCallback)


}
