package com.landalia.iotvideo.netconfig

import com.landalia.iotvideo.player.api.IIoTCallback
import kotlinx.coroutines.flow.Flow

/**
 * 设备配网管理
 */
interface IDevNetConfigMgr {

    /**
     * 查询局域网设备列表
     */
    fun searchLanDevs(timeoutMs:Long = 8000):Flow<Array<DeviceInfo>>?

    /**
     * 查询局域网设备列表
     */
    fun searchLanDevs(callback: IIoTCallback<Array<DeviceInfo>>,timeoutMs:Long = 8000)


    /**
     * 绑定设备
     */
    fun subscribeDevice(token:String,devId:String,callback:IIoTCallback<Int>? = null)

    /**
     * 有线配网
     */
    fun  wiredNetConfig():IWiredNetConfig

}
