/*
 * Models the set of writable device properties as one kotlinx.serialization data class, where each
 * property is wrapped in WritableValue and the whole object is exposed through IProWritable.
 * Decoding fills it from JSON keys, and copy() gives changed versions because every field is a
 * val.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.IProWritable
import com.prinodex.kmpbase.iotmodel.model.WritableValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrinodexProWritable(
    @SerialName("_cloudStoage")
    val cloudStorage: WritableValue<CloudStorage> = WritableValue(CloudStorage()),
    @SerialName("_otaMode")
    val otaMode: WritableValue<Int> = WritableValue(-2),
    @SerialName("_logLevel")
    val logLevel: WritableValue<Int> = WritableValue(-2),
    val timeZone: WritableValue<Double> = WritableValue(-2.0),
    val volume: WritableValue<Int> = WritableValue(-2),
    val onvifEn: WritableValue<Int> = WritableValue(-2),
    val recordParm: WritableValue<RecordParm> = WritableValue(RecordParm()),
    val guardParm: WritableValue<GuardParm> = WritableValue(GuardParm()),
    val antiFlick: WritableValue<Int> = WritableValue(-2),
    val antiFlickerSwitch: WritableValue<Int>? = null,
    val videoParm: WritableValue<VideoParm> = WritableValue(VideoParm()),
    val csVideoRes: WritableValue<Int> = WritableValue(-2),
    val whiteLightPlan: WritableValue<WhiteLightPlan>? = null,
    val autoWhiteLight: WritableValue<AutoWhiteLight>? = null,
    val resFile: WritableValue<ResFile>? = null,
    val cloudCtrlCfg: WritableValue<Int> = WritableValue(-2),
    val pressKeyCall: WritableValue<Int>? = null,
    val motionZone: WritableValue<MotionZone>? = null,
    val softPS: WritableValue<SoftPS> = WritableValue(SoftPS()),
    val zoomFocusW: WritableValue<Double>? = null,
    val indicatorLight: WritableValue<Int>? = null,
    val pirThresdhold: WritableValue<Int> = WritableValue(-2),
    val audioMode: WritableValue<Int>? = null,
    val workMode: WritableValue<Int>? = null,
    val aiModeId: WritableValue<AiModeId>? = null,
    val lteServiceStatus: WritableValue<Int> = WritableValue(-2),
    val screenSwitch: WritableValue<ScreenSwitch>? = null,
    val nightViewModeV2: WritableValue<NightViewModeV2>? = null,
    val autoWorkMode: WritableValue<AutoWorkMode>? = null,
    val smartService: WritableValue<SmartService> = WritableValue(SmartService()),
    val eventParam: WritableValue<EventParam>? = null,
    val timeSwitchParm: WritableValue<TimeSwitchParm>? = null,
    @SerialName("_almEvtSetting")
    val almEvtSetting: WritableValue<AlmEvtSetting> = WritableValue(
        AlmEvtSetting()
    ),
) : IProWritable
