package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.t_saas.bean.Action
import com.landalia.t_saas.bean.ModelInfo
import com.landalia.t_saas.bean.ProConst
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.t_saas.bean.ProWritable
import devsettingcallback.DevStatusCallback

/**
 * The string path is the only link to the implementation; keep it in step with that class's
 * package and name.
 */
@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.iotvideo.api_impl.DevModelInfoApiImpl")
interface IDevModelInfoApi : LifecycleMountable {
    fun getDevConnectType(devId: String): Int

    fun disposeModelMsg(devId: String, version: String, url: String, callback: DevStatusCallback)
    fun updateDevVersion(devId: String, existNewVersion: String)
    fun getDevBatteryLevel(devId: String): Float
    /**
     * Returns nullable, so callers must handle null. getProWritable below has the same signature.
     */
    fun queryDevWritable(devId: String): ProWritable?

    fun isSupportBattery(devId: String): Boolean

    /**
     * 修改属性
     */
    fun updateDevWritable(devId: String, writable: ProWritable)

    fun getProWritable(devId: String): ProWritable?


    fun getDevVersion(devId: String): String

    /**
     * Nullable like the writable and const getters; check before use.
     */
    fun getDevReadOnly(devId: String): ProReadOnly?
    fun updateDevProReadOnly(devId: String, readOnly: ProReadOnly)

    /**
     * Takes a camera id, so one devId can give a different answer per camera.
     */
    fun getPtzWithCamId(devId: String, cammId: Int): Int
    fun supportPtzWithCamId(devId: String): Boolean
    fun isSupportPtzReset(devId: String, cammId: Int): Boolean
    fun enablePtz(devId: String, cammId: Int): Boolean

    fun getDevConst(devId: String): ProConst?
    fun updateDevConst(devId: String, const: ProConst)

    fun devSupportPtzNewAgreement(devId: String, cammId: Int): Boolean
    fun deviceMoreThanOnePtz(devId: String): Boolean


    fun getDevConfig(devId: String): Int
    fun getNewDevVersion(devId: String): String

    /**
     * 视频通话是否可以呼出
     */
    fun devSupportVideoCall(devId: String): Boolean
    fun isSupportPtz(devId: String): Boolean

    /*鱼眼*/
    fun isPanoDev(devId: String): Boolean
    fun removeAllDevModelInfo()
    fun removeDevModelInfo(devId: String)
    fun addDevModelInfo(devId: String, modelInfo: ModelInfo)


    fun getDevModelInfo(devId: String): ModelInfo?
    fun refreshProWritAble(devId: String, proWritable: ProWritable)
    /**
     * Requires a non-null Action, while updateDevAction below accepts null.
     */
    fun refreshAction(devId: String, action: Action)

    fun getShowFrameMode(devId: String): Int

    /*人形检测开启*/
    fun isSupportHumanDetect(connectDeviceId: String): Boolean
    fun openPetShowFrame(devId: String): Boolean
    fun openHumanShowFrame(devId: String): Boolean
    fun openCarShowFrame(devId: String): Boolean
    fun isHumanDetectOpen(devId: String): Boolean
    fun isAlertOpen(connectDeviceId: String): Boolean

    //人形检测开启结束


    fun isSupportCarCheck(connectDeviceId: String): Boolean
    fun supportCarCheck(connectDeviceId: String): Boolean

    fun isSupportPetCheck(connectDeviceId: String): Boolean
    fun supportPetCheck(connectDeviceId: String): Boolean
    fun isSupportFireCheck(connectDeviceId: String): Boolean

    fun isOpenCloseUpScreen(connectDeviceId: String): Boolean
    fun isOpenScreenChangeAlarm(connectDeviceId: String): Boolean


    fun openFireDetect(connectDeviceId: String): Boolean
    fun openCarDetect(devId: String): Boolean

    fun getAudioMode(devId: String): Int

    fun getVideoChanelSize(devId: String): Int

    fun getDeviceChargeMode(devId: String): Int

    fun openPetDetect(connectDeviceId: String): Boolean

    fun supportFrame(devId: String): Boolean
    fun supportHumanDetect(connectDeviceId: String): Boolean
    fun supportHumanFrame(connectDeviceId: String): Boolean
    fun supportSavePower(connectDeviceId: String): Boolean

    fun getDevMcuVersion(devId: String): String

    /**
     * This is the only query here that accepts a nullable devId.
     */
    fun openShowFrame(devId: String?): Boolean

    fun isGunBallDevice(connectDeviceId: String): Boolean
    fun trafficDevSupportVas(devId: String): Boolean

    fun getDevVideoCount(connectDeviceId: String): Int

    fun isSupportKeyCall(devId: String): Boolean

    /**
     * A null Action is accepted here, unlike refreshAction.
     */
    fun updateDevAction(devId: String, action: Action?)
    /**
     * Returns nullable, as does queryDevAction.
     */
    fun getAction(devId: String): Action?

    fun enableWhiteLight(devid: String): Boolean

    fun getExpelCtrl(devId: String): Int

    fun isSupportSmoke(devId: String): Boolean

    fun getSignalRssi(devId: String): Int
    /**
     * The zoom bounds and the current zoom are all Float.
     */
    fun getMaxZoom(devId: String): Float
    fun getMinZoom(devId: String): Float
    fun getCurrentZoom(devId: String): Float

    fun getWifiSignal(devId: String): Int
    fun isSupportNightView(devId: String): Boolean
    fun getNightViewMode(devId: String): Int
    fun isSupportZoomFocusA(devId: String): Boolean

    /**
     * Returns a read-only List<Int>; isSupportFocusZoomW checks a single camId.
     */
    fun getSupportZoomWCamIds(devId: String): List<Int>
    fun isSupportFocusZoomW(devId: String, camId: Int): Boolean

    fun getFocusZoomWCurrentZoom(devId: String): Float
    fun notifyDevModel(devId: String, version: String)
    fun isUploadVideo(devId: String): Boolean
    fun supportAutoWorkMode(devId: String): Boolean
    fun getPassAlertType(devId: String): Int

    fun get4GModule(devId: String): String
    fun queryDevAction(devId: String): Action?

    fun getExpelRemainingTime(devId: String): Long

    fun getPushStatus(devId: String): Int
    fun getPushIntervalTime(devId: String): Int

    fun isSupportTalk(devId: String): Boolean
    fun queryDevNewVersion(connectDeviceId: String): String
    fun supportOpenLock(devId: String): Boolean
    fun isSupportWhiteLight(devId: String): Boolean

    fun isSupportExpelCtrl(devId: String): Boolean

    fun isDigitalGunBallDevice(connectDeviceId: String): Boolean
    fun ballBallDev(connectDeviceId: String): Boolean
    fun isSupportAudioMode(devId: String): Boolean
    fun isSupportBuzzer(devId: String): Boolean
    fun isSupport4G(devId: String): Boolean
    fun isSupportPWM(devId: String): Boolean

    fun isShowZoomFocusW(connectDeviceId: String): Boolean
    fun isSupportAutoWhiteLight(devId: String): Boolean

    fun supportNightModeWithType(connectDeviceId: String, type: Int): Boolean
    fun isSupportZoom(devId: String): Boolean

    fun getLaserMode(devId: String): Int
    fun getWorkMode(devId: String): Int
    fun isSupportLaserMode(devId: String): Boolean
    /**
     * Returns the nested ProWritable.AutoWhiteLight type, or null.
     */
    fun getWhiteLightPlan(devId: String): ProWritable.AutoWhiteLight?
    fun isSupportAutoNightView(devId: String): Boolean
}
