/*
 * Declares per-device capability and state queries keyed by a device id string. They return
 * Boolean support and on/off checks, Int mode and status codes, Float zoom values, and nullable
 * model objects: ProReadOnly, ProWritable, Action, ProConst and ModelInfo. Alongside these are
 * calls that write those objects back, update the version, or remove one or all entries. Getters
 * returning nullable objects leave the absent case to the caller, while most scalar getters return
 * non-null values.
 */
package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import app.callback6.DeviceStateListener
import com.landalia.t_saas.bean.readonly.BatteryShowType
import com.landalia.t_saas.bean.prowritable.ShowDetectType
import com.landalia.t_saas.bean.prowritable.AiDetectType
import com.landalia.t_saas.bean.action.CameraOnStatus
import com.landalia.t_saas.bean.DevFunCode
import com.landalia.t_saas.bean.Action
import com.landalia.t_saas.bean.ModelInfo
import com.landalia.t_saas.bean.ProConst
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.t_saas.bean.ProWritable

@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.iotvideo.api_impl.DevModelInfoApiImpl")
interface IDevModelInfoApi : LifecycleMountable {
    /**
     * Takes a camera id as well as the device id; supportPtzWithCamId below takes only the device
     * id.
     */
    fun devSupportPtzNewAgreement(deviceId: String, camId: Int): Boolean

    fun supportPtzWithCamId(deviceId: String): Boolean

    /**
     * 视频通话是否可以呼出
     */
    fun devSupportVideoCall(deviceId: String): Boolean

    fun devSupportWaterMark(deviceId: String): Boolean

    fun ballBallDev(deviceId: String): Boolean

    /**
     * Zoom values are Floats; current, max and min are separate calls, so a range check needs all
     * three.
     */
    fun getCurrentZoom(deviceId: String): Float

    fun isPanoDev(deviceId: String): Boolean

    fun getMaxZoom(deviceId: String): Float

    fun getMinZoom(deviceId: String): Float

    fun isSupportZoomFocusA(deviceId: String): Boolean

    fun isGunBallDevice(deviceId: String): Boolean

    fun isDigitalGunBallDevice(deviceId: String): Boolean

    /**
     * Returns a MutableList rather than a List, so the type lets callers modify what they receive.
     */
    fun getSupportZoomWCamIds(deviceId: String): MutableList<Int>

    fun isShowZoomFocusW(deviceId: String): Boolean

    fun getFocusZoomWCurrentZoom(deviceId: String): Float

    /**
     * The per-camera check pairs with getSupportZoomWCamIds, which lists camera ids as Ints.
     */
    fun isSupportFocusZoomW(deviceId: String, camId: Int): Boolean

    /**
     * Returns an Int per camera id rather than a Boolean.
     */
    fun getPtzWithCamId(deviceId: String, camId: Int): Int

    fun getDevConfig(deviceId: String): Int

    fun isSupportTalk(deviceId: String): Boolean

    fun isSupportPtz(deviceId: String): Boolean

    /**
     * Returns a CameraOnStatus value, not a Boolean, despite the has prefix.
     */
    fun hasOpenCamera(deviceId: String): CameraOnStatus

    fun isSupportExpelCtrl(deviceId: String): Boolean

    fun isSupportNightViewModeV2(deviceId: String): Boolean

    fun isSupportWhiteLight(deviceId: String): Boolean

    /**
     * Three version getters differ in nullability: getNewDevVersion may return null, while
     * queryDevNewVersion and getDevVersion always return a String.
     */
    fun getNewDevVersion(deviceId: String): String?

    fun updateDevVersion(deviceId: String, version: String)

    fun queryDevNewVersion(deviceId: String): String

    fun getDevVersion(deviceId: String): String

    /**
     * Returns null when no ProReadOnly is available; the update call below takes a non-null one.
     */
    fun getDevReadOnly(deviceId: String): ProReadOnly?

    fun updateDevProReadOnly(deviceId: String, data: ProReadOnly)

    fun getDevConnectType(deviceId: String): Int

    fun getDevMcuVersion(deviceId: String): String?

    fun getDevBatteryLevel(deviceId: String): Float

    /**
     * Returns a BatteryShowType, while the battery level getter above returns a Float.
     */
    fun getBatteryShowType(deviceId: String): BatteryShowType

    fun getSignalRssi(deviceId: String): Int

    fun getAudioMode(deviceId: String): Int

    /**
     * Both queryDevAction and getAction return a nullable Action for the same device id.
     */
    fun queryDevAction(deviceId: String): Action?

    fun refreshAction(deviceId: String, action: Action)

    /**
     * Both queryDevWritable and getProWritable return a nullable ProWritable; refreshProWritAble
     * and updateDevWritable each take a non-null one.
     */
    fun queryDevWritable(deviceId: String): ProWritable?

    fun getProWritable(deviceId: String): ProWritable?

    fun refreshProWritAble(deviceId: String, proWritable: ProWritable)

    /**
     * The path string names what changed, alongside the device id.
     */
    fun notifyDevModel(deviceId: String, path: String)

    fun getWifiSignal(deviceId: String): Int

    /**
     * Returns a Long rather than an Int.
     */
    fun getPids(deviceId: String): Long

    fun getAiDetectMode(deviceId: String): Int

    fun hasOpenCarDetect(deviceId: String): Boolean

    fun hasOpenPetDetect(deviceId: String): Boolean

    fun hasOpenFireDetect(deviceId: String): Boolean

    /**
     * The general form takes a ShowDetectType; the car, pet, human and main-switch variants below
     * each check one case by name.
     */
    fun hasOpenShowFrameByDetectType(deviceId: String, type: ShowDetectType): Boolean

    fun hasOpenCarShowFrame(deviceId: String): Boolean

    fun hasOpenPetShowFrame(deviceId: String): Boolean

    fun hasOpenHumanShowFrame(deviceId: String): Boolean

    fun hasOpenMainSwitchShowFrame(deviceId: String): Boolean

    fun supportPackageDetect(deviceId: String): Boolean

    fun hasOpenPackageDetect(deviceId: String): Boolean

    /**
     * Three human-detect checks exist: one for open state, and supportHumanDetect and
     * isSupportHumanDetect for support.
     */
    fun isHumanDetectOpen(deviceId: String): Boolean

    fun supportHumanDetect(deviceId: String): Boolean

    fun isSupportHumanDetect(deviceId: String): Boolean

    /**
     * One call covers both support and open state for an AiDetectType, as the name combines both.
     */
    fun supportOrOpenDetectByType(deviceId: String, type: AiDetectType): Boolean

    /**
     * The capability is chosen by the nested DevFunCode.FunCode type rather than by a dedicated
     * method.
     */
    fun querySupportByDevFunCode(deviceId: String, devFunCode: DevFunCode.FunCode): Boolean

    fun isSupportSmoke(deviceId: String): Boolean

    /**
     * Car and pet checks appear twice, as isSupport forms here and as support forms further down,
     * each returning Boolean.
     */
    fun isSupportCarCheck(deviceId: String): Boolean

    fun isSupportFireCheck(deviceId: String): Boolean

    fun supportSavePower(deviceId: String): Boolean

    fun isSupportPetCheck(deviceId: String): Boolean

    fun isSupportZoom(deviceId: String): Boolean

    fun isSupportBattery(deviceId: String): Boolean

    fun isSupportBuzzer(deviceId: String): Boolean

    fun isSupportLaserMode(deviceId: String): Boolean

    fun isSupportNightView(deviceId: String): Boolean

    fun isSupportAudioMode(deviceId: String): Boolean

    fun isSupportAutoNightView(deviceId: String): Boolean

    fun isSupportPWM(deviceId: String): Boolean

    fun isSupportAutoWhiteLight(deviceId: String): Boolean

    fun isSupportKeyCall(deviceId: String): Boolean

    fun supportAutoOffline(deviceId: String): Boolean

    fun supportCarCheck(deviceId: String): Boolean

    fun supportPetCheck(deviceId: String): Boolean

    fun supportHumanFrame(deviceId: String): Boolean

    fun supportFrame(deviceId: String): Boolean

    fun supportWorkMode(deviceId: String): Boolean

    fun supportAutoWorkMode(deviceId: String): Boolean

    fun supportOpenLock(deviceId: String): Boolean

    fun supportTurnOnOff(deviceId: String): Boolean

    /**
     * The night mode is chosen by an Int type code.
     */
    fun supportNightModeWithType(deviceId: String, type: Int): Boolean

    fun isSupport4G(deviceId: String): Boolean

    /**
     * Returns the nested ProReadOnly.SimCardInfo.Info, or null.
     */
    fun get4GInfo(deviceId: String): ProReadOnly.SimCardInfo.Info?

    fun removeDevModelInfo(deviceId: String)

    /**
     * Clears entries for every device, whereas removeDevModelInfo takes one id.
     */
    fun removeAllDevModelInfo()

    fun getSDCardStatus(deviceId: String): Int

    fun isUploadVideo(deviceId: String): Boolean

    fun getPushStatus(deviceId: String): Int

    fun getPushIntervalTime(deviceId: String): Int

    fun getExpelCtrl(deviceId: String): Int

    fun expel30Sec(deviceId: String): Boolean

    /**
     * The remaining time is a Long.
     */
    fun getExpelRemainingTime(deviceId: String): Long

    fun isAlertOpen(deviceId: String): Boolean

    fun getNightViewMode(deviceId: String): Int

    fun getNightViewModeV2(deviceId: String): Int

    fun getPassAlertType(deviceId: String): Int

    fun getMaxCells(deviceId: String): Int

    fun getWorkMode(deviceId: String): Int

    fun getLaserMode(deviceId: String): Int

    fun isOpenCloseUpScreen(deviceId: String): Boolean

    fun get4GModule(deviceId: String): String

    fun enableWhiteLight(deviceId: String): Boolean

    fun deviceMoreThanOnePtz(deviceId: String): Boolean

    /**
     * Returns null when no ModelInfo exists; addDevModelInfo stores a non-null one under the id.
     */
    fun getDevModelInfo(deviceId: String): ModelInfo?

    fun addDevModelInfo(deviceId: String, modelInfo: ModelInfo)

    /**
     * Returns the nested ProReadOnly.TFCardInfo.CardInfo, or null.
     */
    fun getSDInfo(deviceId: String): ProReadOnly.TFCardInfo.CardInfo?

    fun disposeModelMsg(data: String, path: String, deviceId: String, onDeviceStateListener: DeviceStateListener?)

    fun getShowFrameMode(deviceId: String): Int

    fun haveInsertSDCard(deviceId: String): Boolean

    /**
     * Camera count and video channel size are separate Int getters.
     */
    fun getDeviceCamCount(deviceId: String): Int

    fun getVideoChanelSize(deviceId: String): Int

    /**
     * Returns the nested ProWritable.WhiteLightPlan, or null.
     */
    fun getWhiteLightPlan(deviceId: String): ProWritable.WhiteLightPlan?

    fun getDevUpdateBatteryLevelThreshold(deviceId: String): Int

    fun getAction(deviceId: String): Action?

    fun getDevVideoCount(deviceId: String): Int

    /**
     * 修改属性
     */
    fun updateDevWritable(deviceId: String, writable: ProWritable)

    /**
     * Action and ProConst have update calls of the same shape as updateDevWritable above.
     */
    fun updateDevAction(deviceId: String, action: Action)

    /**
     * The backticks let const be written as the parameter name.
     */
    fun updateDevConst(deviceId: String, `const`: ProConst)

    fun getDevConst(deviceId: String): ProConst?

    fun enablePtz(deviceId: String, pos: Int): Boolean

    fun getDeviceChargeMode(deviceId: String): Int

    /**
     * Takes a position index, as enablePtz does.
     */
    fun isSupportPtzReset(deviceId: String, pos: Int): Boolean

    fun trafficDevSupportVas(deviceId: String): Boolean

    fun isBatteryDrainMode(deviceId: String): Boolean
}
