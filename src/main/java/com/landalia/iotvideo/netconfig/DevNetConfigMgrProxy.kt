/*
 * Bridges device network setup to native code. Construction creates the WiredNetConfig field and
 * then calls nCreate. Both searchLanDevs overloads pass their work to that one held instance.
 */
package com.landalia.iotvideo.netconfig

import com.landalia.iotvideo.kits.IoTCallbackProxy
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.player.api.IIoTCallback
import kotlinx.coroutines.flow.Flow

class DevNetConfigMgrProxy: NativeBindAbility(), IDevNetConfigMgr {

    private val wiredNetConfig = WiredNetConfig()

    private external fun nCreate()
    override fun searchLanDevs(timeoutMs: Long): Flow<Array<DeviceInfo>>? {
      return  wiredNetConfig.queryDevList(timeoutMs)
    }

    override fun searchLanDevs(callback: IIoTCallback<Array<DeviceInfo>>, timeoutMs: Long) {
        wiredNetConfig.queryDevList(callback, timeoutMs)
    }

    private external fun nSubscribeDevice(token: String?, agrKey: String?, callback: IoTCallbackProxy<Int>?)
    override fun subscribeDevice(token: String, devId: String, callback: IIoTCallback<Int>?) {
        // A null callback reaches native as null; any other callback is wrapped as an
        // integer-typed proxy, and devId fills the native agrKey parameter.
        nSubscribeDevice(token, devId, callback?.let { IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_INT, it) })
    }

    override fun wiredNetConfig(): IWiredNetConfig {
        // Each call builds a new WiredNetConfig, separate from the instance that searchLanDevs
        // uses.
        return WiredNetConfig()
    }

    init {
        nCreate()
    }

}
