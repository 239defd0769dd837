/*
 * Declares reads of device state keyed by a thing-model string. Most reads return Unit with no
 * callback; only the block overload, the three DeviceResultCallback reads and addStatusListener
 * give the caller a way to hear results.
 */
package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import app.callback6.DeviceStateListener
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback

@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.iotvideo.api_impl.DevIotReadApiImpl")
interface IDevIotReadApi : LifecycleMountable {
    /**
     * This overload needs a non-null thingModel, while the single-property reads below accept
     * null.
     */
    fun readDevice(thingModel: String)
    /**
     * The block receives a single Boolean.
     */
    fun readDevice(thingModel: String, block: (Boolean) -> Unit)
    fun readDeviceCloud(thingModel: String?)
    fun readDeviceTFCardInfo(thingModel: String?)
    fun readDeviceVisionQuality(thingModel: String?)
    fun readDeviceVolume(thingModel: String?)
    fun readDeviceFlip(thingModel: String?)
    fun readDeviceTimeZone(thingModel: String?)
    fun readDeviceRecordMode(thingModel: String?)
    fun readDeviceRecordPlan(thingModel: String?)
    fun readDeviceDefensePlan(thingModel: String?)
    fun readDeviceMTEnable(thingModel: String?)
    fun readDeviceAntiFlick(thingModel: String?)
    fun readDeviceRecordRes(thingModel: String?)
    fun readDeviceVersionInfo(thingModel: String?)

    /**
     * These three reads take a nullable DeviceResultCallback, so passing null still issues the
     * read.
     */
    fun readDeviceInfo(thingModel: String?, callback: DeviceResultCallback?)
    fun readDeviceOnlineType(thingModel: String?, callback: DeviceResultCallback?)
    fun readDeviceEventParam(thingModel: String?, callback: DeviceResultCallback?)
    /**
     * Takes no thing model, so it is not limited to a single device.
     */
    fun syncAllDeviceInfo()


    fun addStatusListener(callback: DeviceStateListener?)
}
