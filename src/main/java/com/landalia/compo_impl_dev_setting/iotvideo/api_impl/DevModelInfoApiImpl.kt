/*
 * Answers device capability and state questions for the device-settings component. Almost every
 * method passes the deviceId to the shared DeviceInfoUtils singleton and returns its result
 * unchanged, so capability checks, cached property reads and cache updates all go through that one
 * instance. Version strings are the exception: they live in DeviceVersionCache, and raw model
 * messages are handed to ModelInfoParser. A few methods add logic of their own: getPids packs two
 * ids into one Long, get4GInfo first asks a pay-server service, the push getters default null to
 * 0, and some checks negate the underlying answer.
 */
package com.landalia.compo_impl_dev_setting.iotvideo.api_impl

import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_dev_setting.utils.AlertOpenUtils
import com.landalia.t_saas.bean.Action
import com.landalia.t_saas.bean.DevFunCode
import com.landalia.t_saas.bean.ModelInfo
import com.landalia.t_saas.bean.ProConst
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.bean.action.CameraOnStatus
import com.landalia.t_saas.bean.prowritable.AiDetectType
import com.landalia.t_saas.bean.prowritable.ShowDetectType
import com.landalia.t_saas.bean.readonly.BatteryShowType
import app.callback6.DeviceStateListener
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.devicecache.DeviceVersionCache
import app.devicecache.ModelInfoParser

/**
 * Holds no fields and calls DeviceInfoUtils.getInstance() on every call, so instances carry no
 * state of their own and are interchangeable.
 */
class DevModelInfoApiImpl : IDevModelInfoApi {

    /**
     * One of the few checks keyed by camId as well as deviceId; isSupportFocusZoomW and
     * getPtzWithCamId take the same pair, while the other PTZ checks cover the whole device.
     */
    override fun devSupportPtzNewAgreement(deviceId: String, camId: Int): Boolean {
        return DeviceInfoUtils.getInstance().isPtzBit11Set(deviceId, camId)
    }

    /**
     * Takes no camera index, so the answer comes from hasPtzInfo for the device as a whole.
     */
    override fun supportPtzWithCamId(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasPtzInfo(deviceId)
    }

    override fun devSupportVideoCall(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit24(deviceId)
    }

    override fun devSupportWaterMark(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isRtspEnabledByCfg(deviceId)
    }

    override fun ballBallDev(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit25(deviceId)
    }

    /**
     * Read from the same store as getMaxZoom and getMinZoom, which map to getZoomUp and
     * getZoomDown.
     */
    override fun getCurrentZoom(deviceId: String): Float {
        return DeviceInfoUtils.getInstance().getCurrentZoom(deviceId)
    }

    override fun isPanoDev(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit26(deviceId)
    }

    override fun getMaxZoom(deviceId: String): Float {
        return DeviceInfoUtils.getInstance().getZoomUp(deviceId)
    }

    override fun getMinZoom(deviceId: String): Float {
        return DeviceInfoUtils.getInstance().getZoomDown(deviceId)
    }

    override fun isSupportZoomFocusA(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit7(deviceId)
    }

    override fun isGunBallDevice(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit16(deviceId)
    }

    override fun isDigitalGunBallDevice(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit17(deviceId)
    }

    /**
     * Returns the list from getPtzBit12Channels as is, without wrapping or filtering it.
     */
    override fun getSupportZoomWCamIds(deviceId: String): MutableList<Int> {
        return DeviceInfoUtils.getInstance().getPtzBit12Channels(deviceId)
    }

    override fun isShowZoomFocusW(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit8(deviceId)
    }

    /**
     * Reads the zoom through getWritableFloatZoom, a different source from the one getCurrentZoom
     * uses.
     */
    override fun getFocusZoomWCurrentZoom(deviceId: String): Float {
        return DeviceInfoUtils.getInstance().getWritableFloatZoom(deviceId)
    }

    override fun isSupportFocusZoomW(deviceId: String, camId: Int): Boolean {
        return DeviceInfoUtils.getInstance().isPtzDirectionActive(deviceId, camId)
    }

    /**
     * Returns an Int from getPtzDir for the given camera instead of a Boolean.
     */
    override fun getPtzWithCamId(deviceId: String, camId: Int): Int {
        return DeviceInfoUtils.getInstance().getPtzDir(deviceId, camId)
    }

    override fun getDevConfig(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getDevFuncCfg(deviceId)
    }

    /**
     * Support is reported when lacksFuncBit4 is true; isSupportBuzzer returns the negation of the
     * same call, so for a given device state the two never agree.
     */
    override fun isSupportTalk(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().lacksFuncBit4(deviceId)
    }

    /**
     * Like isSupportTalk, this reports support when the lacks- check is true.
     */
    override fun isSupportPtz(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().lacksFuncBit3(deviceId)
    }

    override fun hasOpenCamera(deviceId: String): CameraOnStatus {
        return DeviceInfoUtils.getInstance().getCameraOnStatus(deviceId)
    }

    override fun isSupportExpelCtrl(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportExpelCtrl(deviceId)
    }

    override fun isSupportNightViewModeV2(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isNightViewModeBit13Set(deviceId)
    }

    override fun isSupportWhiteLight(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportWhiteLightCtrl(deviceId)
    }

    /**
     * Reads DeviceVersionCache, the store that updateDevVersion writes to; queryDevNewVersion
     * reads DeviceInfoUtils instead and returns a non-null String.
     */
    override fun getNewDevVersion(deviceId: String): String? {
        return DeviceVersionCache.getVersion(deviceId)
    }

    /**
     * Writes only to DeviceVersionCache; nothing in DeviceInfoUtils is touched here.
     */
    override fun updateDevVersion(deviceId: String, version: String) {
        DeviceVersionCache.putVersion(deviceId, version)
    }

    override fun queryDevNewVersion(deviceId: String): String {
        return DeviceInfoUtils.getInstance().getNewVersion(deviceId)
    }

    override fun getDevVersion(deviceId: String): String {
        return DeviceInfoUtils.getInstance().getSwVersion(deviceId)
    }

    override fun getDevReadOnly(deviceId: String): ProReadOnly? {
        return DeviceInfoUtils.getInstance().getReadOnly(deviceId)
    }

    /**
     * Replaces the read-only section for this device through updateProReadOnly; getDevReadOnly
     * reads it back.
     */
    override fun updateDevProReadOnly(deviceId: String, data: ProReadOnly) {
        DeviceInfoUtils.getInstance().updateProReadOnly(deviceId, data)
    }

    override fun getDevConnectType(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getConnectType(deviceId)
    }

    override fun getDevMcuVersion(deviceId: String): String? {
        return DeviceInfoUtils.getInstance().getMcuVersion(deviceId)
    }

    override fun getDevBatteryLevel(deviceId: String): Float {
        return DeviceInfoUtils.getInstance().getBattery(deviceId)
    }

    override fun getBatteryShowType(deviceId: String): BatteryShowType {
        return DeviceInfoUtils.getInstance().getBatteryShowType(deviceId)
    }


    /**
     * Reads getRssi1, while getWifiSignal reads getSignalQuality; the two are separate values.
     */
    override fun getSignalRssi(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getRssi1(deviceId)
    }

    override fun getAudioMode(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getAudioMode(deviceId)
    }

    /**
     * Makes the same call as getAction.
     */
    override fun queryDevAction(deviceId: String): Action? {
        return DeviceInfoUtils.getInstance().getAction(deviceId)
    }

    /**
     * Makes the same call as updateDevAction.
     */
    override fun refreshAction(deviceId: String, action: Action) {
        DeviceInfoUtils.getInstance().updateAction(deviceId, action)
    }

    /**
     * Makes the same call as getProWritable.
     */
    override fun queryDevWritable(deviceId: String): ProWritable? {
        return DeviceInfoUtils.getInstance().getWritable(deviceId)
    }

    override fun getProWritable(deviceId: String): ProWritable? {
        return DeviceInfoUtils.getInstance().getWritable(deviceId)
    }

    /**
     * Makes the same call as updateDevWritable.
     */
    override fun refreshProWritAble(deviceId: String, proWritable: ProWritable) {
        DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable)
    }

    /**
     * Passes only a property path to refreshPropertyOfDevice; unlike disposeModelMsg, it carries
     * no data payload.
     */
    override fun notifyDevModel(deviceId: String, path: String) {
        DeviceInfoUtils.getInstance().refreshPropertyOfDevice(deviceId, path)
    }

    override fun getWifiSignal(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getSignalQuality(deviceId)
    }

    /**
     * Builds one Long from the device id and the product id in the cached model info. A missing
     * model, deviceConst, productInfo or productID falls back to "0" and yields -1, and so does a
     * zero or negative product id. Both strings are parsed with toLong, which throws
     * NumberFormatException on anything that is not a decimal number.
     */
    override fun getPids(deviceId: String): Long {
        val modelInfo = DeviceInfoUtils.getInstance().getModelInfo(deviceId)
        val pid = modelInfo?.deviceConst?.productInfo?.productID ?: "0"
        // The product id is parsed here and parsed again below; deviceId is parsed only when this
        // check passes.
        if (pid.toLong() > 0) {
            // high 32 bits come from the device id, low 32 bits from the product id
            val devIdLong = deviceId.toLong()
            // The infix calls run left to right, so this is ((id ushr 32) and mask) shl 32. It
            // keeps the device id's top half and drops its low half, which is filled with the
            // product id's low 32 bits. Example: deviceId "8589934593" (0x2_00000001) with
            // productID "5" gives 0x2_00000000 or 5 = 8589934597.
            return (devIdLong.ushr(32) and 0xffffffffL shl 32) or (pid.toLong() and 0xffffffffL)
        }
        return -1
    }

    override fun getAiDetectMode(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getAiDetectEn(deviceId)
    }

    override fun hasOpenCarDetect(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasCarDetect(deviceId)
    }

    override fun hasOpenPetDetect(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasPetDetect(deviceId)
    }

    override fun hasOpenFireDetect(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasOpenFireDetect(deviceId)
    }

    /**
     * Takes a ShowDetectType, while supportOrOpenDetectByType takes an AiDetectType; the fixed
     * car, pet, human and main-switch frame checks below use their own helpers.
     */
    override fun hasOpenShowFrameByDetectType(deviceId: String, type: ShowDetectType): Boolean {
        return DeviceInfoUtils.getInstance().isShowDetectEnabled(deviceId, type)
    }

    override fun hasOpenCarShowFrame(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasCarFrame(deviceId)
    }

    override fun hasOpenPetShowFrame(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasPetFrame(deviceId)
    }

    override fun hasOpenHumanShowFrame(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasHumanFrame(deviceId)
    }

    override fun hasOpenMainSwitchShowFrame(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasMainSwitchFrame(deviceId)
    }

    override fun supportPackageDetect(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasSupportPackageDetect(deviceId)
    }

    override fun hasOpenPackageDetect(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasParcelDetect(deviceId)
    }

    /**
     * Reports open through isHumanDetectLevel2, a different call from supportHumanDetect's
     * hasHumanDetect.
     */
    override fun isHumanDetectOpen(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isHumanDetectLevel2(deviceId)
    }

    override fun supportHumanDetect(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasHumanDetect(deviceId)
    }

    /**
     * Makes the same call as supportHumanDetect.
     */
    override fun isSupportHumanDetect(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasHumanDetect(deviceId)
    }

    override fun supportOrOpenDetectByType(deviceId: String, type: AiDetectType): Boolean {
        return DeviceInfoUtils.getInstance().isAiDetectSupported(deviceId, type)
    }

    /**
     * Generic check by DevFunCode.FunCode; the fixed supportFuncBitN wrappers below each ask one
     * predefined question.
     */
    override fun querySupportByDevFunCode(deviceId: String, devFunCode: DevFunCode.FunCode): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncCode(deviceId, devFunCode)

    }

    override fun isSupportSmoke(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit15(deviceId)
    }

    /**
     * Makes the same call as supportCarCheck.
     */
    override fun isSupportCarCheck(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit13(deviceId)
    }

    override fun isSupportFireCheck(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit12(deviceId)
    }

    override fun supportSavePower(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit20(deviceId)
    }

    /**
     * Makes the same call as supportPetCheck.
     */
    override fun isSupportPetCheck(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit14(deviceId)
    }

    override fun isSupportZoom(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit6(deviceId)
    }

    override fun isSupportBattery(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit2(deviceId)
    }

    /**
     * This is the negation of isSupportTalk's call.
     */
    override fun isSupportBuzzer(deviceId: String): Boolean {
        return !DeviceInfoUtils.getInstance().lacksFuncBit4(deviceId)
    }

    override fun isSupportLaserMode(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportLaserCtrl(deviceId)
    }

    override fun isSupportNightView(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isNightViewModeBit0Set(deviceId)
    }

    /**
     * Like isSupportTalk, this reports support when lacksFuncBit9 is true.
     */
    override fun isSupportAudioMode(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().lacksFuncBit9(deviceId)
    }

    override fun isSupportAutoNightView(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit0(deviceId)
    }

    override fun isSupportPWM(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit28(deviceId)
    }

    override fun isSupportAutoWhiteLight(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isAutoWhiteLightEnabled(deviceId)
    }

    override fun isSupportKeyCall(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasPressKeyCall(deviceId)
    }

    override fun supportAutoOffline(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isTimeSwitchSupported(deviceId)
    }

    override fun supportCarCheck(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit13(deviceId)
    }

    override fun supportPetCheck(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit14(deviceId)
    }

    override fun supportHumanFrame(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit21(deviceId)
    }

    override fun supportFrame(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit22(deviceId)
    }

    override fun supportWorkMode(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasWorkMode(deviceId)
    }

    override fun supportAutoWorkMode(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isAutoWorkEnableBit0(deviceId)
    }

    override fun supportOpenLock(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasOpenLock(deviceId)
    }

    override fun supportTurnOnOff(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportCameraOn(deviceId)
    }

    /**
     * The type is passed straight to isNightViewModeBitSet; isSupportNightView and
     * isSupportNightViewModeV2 use fixed variants of that check named Bit0 and Bit13.
     */
    override fun supportNightModeWithType(deviceId: String, type: Int): Boolean {
        return DeviceInfoUtils.getInstance().isNightViewModeBitSet(deviceId, type)
    }

    override fun isSupport4G(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit27(deviceId)
    }

    /**
     * Looks up IDevPayServerApi in ServiceLocator first. The comparison with true means both an
     * unregistered service (null) and a false answer return null without reading the SIM card
     * info.
     */
    override fun get4GInfo(deviceId: String): ProReadOnly.SimCardInfo.Info? {
        if (ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportTraffic(deviceId) == true) {
            return DeviceInfoUtils.getInstance().getSimCardInfo(deviceId)
        }
        return null
    }

    override fun removeDevModelInfo(deviceId: String) {
        // Drops the cached model for one device; removeAllDevModelInfo clears the whole store.
        DeviceInfoUtils.getInstance().removeModelInfo(deviceId)
    }


    override fun removeAllDevModelInfo() {
        DeviceInfoUtils.getInstance().clear()
    }

    override fun getSDCardStatus(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getTfCardStatus(deviceId)
    }

    override fun isUploadVideo(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isCloudUploadEnabled(deviceId)
    }

    override fun getPushStatus(deviceId: String): Int {
        // The elvis operator turns a missing event interval into 0. getPushIntervalTime makes the
        // same call, so both methods return the same number.
        return DeviceInfoUtils.getInstance().getEventIntervalTime(deviceId) ?: 0
    }

    override fun getPushIntervalTime(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getEventIntervalTime(deviceId) ?: 0
    }

    override fun getExpelCtrl(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getExpelCtrlValue(deviceId)
    }

    override fun expel30Sec(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportExpel30Sec(deviceId)
    }

    override fun getExpelRemainingTime(deviceId: String): Long {
        // Returns a Long from getExpelCtrlTime, while getExpelCtrl returns the Int control value.
        return DeviceInfoUtils.getInstance().getExpelCtrlTime(deviceId)
    }

    override fun isAlertOpen(deviceId: String): Boolean {
        // Goes through AlertOpenUtils rather than DeviceInfoUtils.
        return AlertOpenUtils.isAlertEnabled(deviceId)
    }

    override fun getNightViewMode(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getNightViewMode(deviceId)
    }

    override fun getNightViewModeV2(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getNightViewModeV2(deviceId)
    }

    override fun getPassAlertType(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getAlmEvtEnable(deviceId)
    }

    override fun getMaxCells(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getPowerCfgLevel(deviceId)
    }

    override fun getWorkMode(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getWorkMode(deviceId)
    }

    override fun getLaserMode(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getLaserCtrlValue(deviceId)
    }

    override fun isOpenCloseUpScreen(deviceId: String): Boolean {
        // Negates isCloseUpOff, so this is true whenever that call reports false.
        return !DeviceInfoUtils.getInstance().isCloseUpOff(deviceId)
    }

    override fun get4GModule(deviceId: String): String {
        return DeviceInfoUtils.getInstance().getModuleType(deviceId)
    }

    override fun enableWhiteLight(deviceId: String): Boolean {
        // True when isPtz0Bit10Clear reports the bit clear, not when it is set.
        return DeviceInfoUtils.getInstance().isPtz0Bit10Clear(deviceId)
    }

    override fun deviceMoreThanOnePtz(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().hasMultiplePtzActive(deviceId)
    }

    override fun getDevModelInfo(deviceId: String): ModelInfo? {
        return DeviceInfoUtils.getInstance().getModelInfo(deviceId)
    }

    /**
     * Stores a complete ModelInfo; getDevModelInfo and getPids read it back through getModelInfo.
     */
    override fun addDevModelInfo(deviceId: String, modelInfo: ModelInfo) {
        DeviceInfoUtils.getInstance().addModelInfo(deviceId, modelInfo)
    }

    override fun getSDInfo(deviceId: String): ProReadOnly.TFCardInfo.CardInfo? {
        return DeviceInfoUtils.getInstance().getTfCardInfo(deviceId)

    }

    override fun disposeModelMsg(
        data: String,
        path: String,
        deviceId: String,
        onDeviceStateListener: DeviceStateListener?,
    ) {
        // The parameter order changes on the way through: the parser takes deviceId, path, data.
        // The nullable listener is passed on unchanged.
        ModelInfoParser.handleModelInfo(deviceId, path, data, onDeviceStateListener)
    }

    override fun getShowFrameMode(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getShowFrame(deviceId)
    }

    override fun haveInsertSDCard(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isTfCardAvailable(deviceId)
    }

    override fun getDeviceCamCount(deviceId: String): Int {
        // The camera count comes from getCameraCfgLow; getVideoChanelSize and getDevVideoCount
        // read two other values.
        return DeviceInfoUtils.getInstance().getCameraCfgLow(deviceId)
    }

    override fun getVideoChanelSize(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getVideoChannelSize(deviceId)
    }

    override fun getWhiteLightPlan(deviceId: String): ProWritable.WhiteLightPlan? {
        return DeviceInfoUtils.getInstance().getWhiteLightPlan(deviceId)
    }

    override fun getDevUpdateBatteryLevelThreshold(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getUpgPowerThreshold(deviceId)
    }

    override fun getAction(deviceId: String): Action? {
        return DeviceInfoUtils.getInstance().getAction(deviceId)
    }

    override fun getDevVideoCount(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getVideoViewCount(deviceId)
    }

    override fun updateDevWritable(deviceId: String, writable: ProWritable) {
        // The trailing semicolons here and in updateDevAction are optional in Kotlin and have no
        // effect.
        DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable);
    }

    override fun updateDevAction(deviceId: String, action: Action) {
        DeviceInfoUtils.getInstance().updateAction(deviceId, action);
    }

    /**
     * The backticks are needed because const is a Kotlin keyword and cannot be a plain parameter
     * name.
     */
    override fun updateDevConst(deviceId: String, `const`: ProConst) {
        DeviceInfoUtils.getInstance().updateProConst(deviceId, `const`)
    }

    override fun getDevConst(deviceId: String): ProConst? {
        return DeviceInfoUtils.getInstance().getProConst(deviceId)
    }

    override fun enablePtz(deviceId: String, pos: Int): Boolean {
        // True when isPtzBit9Clear reports the bit clear for the given position.
        return DeviceInfoUtils.getInstance().isPtzBit9Clear(deviceId, pos)
    }

    override fun getDeviceChargeMode(deviceId: String): Int {
        return DeviceInfoUtils.getInstance().getCharging(deviceId)
    }

    override fun isSupportPtzReset(deviceId: String, pos: Int): Boolean {
        return DeviceInfoUtils.getInstance().isPtzResetSupported(deviceId, pos)
    }

    override fun trafficDevSupportVas(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().supportTrafficVas(deviceId)
    }

    override fun isBatteryDrainMode(deviceId: String): Boolean {
        // Answered from a PTZ bit check rather than from the battery or charge values.
        return DeviceInfoUtils.getInstance().isPtzBit15Set(deviceId)
    }

    override fun onMount() {
        // Only calls the interface's default implementation; the class has no setup of its own.
        super.onMount()
    }

    override fun onUnmount() {
        // Only calls the interface's default implementation, since the class holds nothing to
        // release.
        super.onUnmount()
    }

}
