/*
 * Exposes device reads by forwarding each call to the DeviceModelReader singleton, which is
 * fetched on every call; this class keeps no state of its own. Most methods take a nullable device
 * id. A null id is logged under TAG and the request is dropped, so nothing is sent and any
 * callback passed along is never invoked. Every method returns Unit, so callers that need a reply
 * pass a DeviceResultCallback or a Boolean block, or register a DeviceStateListener.
 */
package com.landalia.compo_impl_dev_setting.iotvideo.api_impl

import app.callback6.DeviceStateListener
import app.devicecache.DeviceModelReader
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import logging.Logger2

class DevIotReadApiImpl : IDevIotReadApi {
    companion object {
        /**
         * Log tag for the null-id messages below. It spells the name differently from the class,
         * so search logs by this exact string.
         */
        private const val TAG = "DeviceIotReadApiImpl"
    }

    /**
     * Mount and unmount only defer to the interface defaults, so nothing is set up here or
     * released on unmount.
     */
    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    /**
     * Fire-and-forget read with no completion signal, unlike the overload below.
     */
    override fun readDevice(deviceId: String): Unit {
        DeviceModelReader.getInstance().readDeviceModelInfo(deviceId)
    }

    /**
     * Wraps block in DeviceReadCallback, so block gets true when data arrives and false on error.
     * The request goes out through writeProperty with an empty property name, not through a read
     * call.
     */
    override fun readDevice(deviceId: String, block: (Boolean) -> Unit): Unit {
        DeviceModelReader.getInstance().writeProperty(deviceId, "", DeviceReadCallback(block))
    }

    /**
     * Passes the listener straight to setStateListener with no null check, so a null listener is
     * forwarded as is.
     */
    override fun addStatusListener(listener: DeviceStateListener?): Unit {
        DeviceModelReader.getInstance().setStateListener(listener)
    }

    /**
     * Requests every device model in one call, takes no id and reports nothing back directly.
     */
    override fun syncAllDeviceInfo(): Unit {
        DeviceModelReader.getInstance().readAllDeviceModels()
    }

    /**
     * This is the pattern for every nullable-id method below. The id is unwrapped with let, and
     * the run branch only logs, so a null id sends nothing to the device layer.
     */
    override fun readDeviceAntiFlick(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setAntiFlickerSwitch(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceCloud(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setCloudStorage(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceDefensePlan(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setGuardPlan(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceFlip(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setVideoFlip(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceMTEnable(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setGuardMotionEnable(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceRecordMode(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setRecordMode(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceRecordPlan(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setRecordPlan(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceRecordRes(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setCsVideoRes(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceTFCardInfo(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setTfInfo(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceTimeZone(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setTimeZone(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceVersionInfo(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setVersionInfo(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceVisionQuality(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setVideoLevel(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceVolume(deviceId: String?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().setVolume(it)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    /**
     * The callback is forwarded as is, possibly null. When deviceId is null the callback is
     * dropped without being called, so a caller waiting on it receives neither data nor an error.
     */
    override fun readDeviceEventParam(deviceId: String?, callback: DeviceResultCallback?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().readEventParam(it, callback)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceOnlineType(deviceId: String?, callback: DeviceResultCallback?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().readOnlineState(it, callback)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }

    override fun readDeviceInfo(deviceId: String?, callback: DeviceResultCallback?): Unit {
        deviceId?.let {
            DeviceModelReader.getInstance().readDeviceInfo(it, callback)
        } ?: run {
            Logger2.debug(TAG,"deviceId is null")
        }
    }


}
