/*
 * Builds typed key paths into a device property tree. Each extension property reads the receiver's
 * segments, appends one literal key and passes the result to ThingModelPath, whose type argument
 * names the child's type. From a ThingModelPath<PrinodexProWritable>, the top-level keys yield
 * WritableValue-typed paths. Keys on nested types such as GuardParm, TimePlan or MotionZone lead
 * further down to other nested types or to Int, Long or String leaves. The type argument decides
 * which of these extensions the compiler offers next. Nothing is cached or shared: each access
 * calls ThingModelPath afresh, and declarations are kept in order of their JVM getter names.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.iotmodel.model.WritableValue

/**
 * The JvmName is needed, not cosmetic. Generic receivers erase to ThingModelPath on the JVM, so
 * same-named extensions such as the eight enable properties would otherwise compile to clashing
 * getEnable methods. Each name joins the property name and the receiver type; Suppress("UNUSED")
 * only silences unused-declaration warnings. This key is one of three on WhiteLightTimePlan, next
 * to enable and time.
 */
@get:JvmName("getAction_WhiteLightTimePlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightTimePlan>.action: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "action")

/**
 * The appended key is "AICtrl", not the property name. The path carries only the literal string,
 * so renaming the Kotlin property leaves the path unchanged, while editing the string changes the
 * path every caller gets.
 */
@get:JvmName("getAiCtrl_AiModeId")
@Suppress("UNUSED")
public val ThingModelPath<AiModeId>.aiCtrl: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "AICtrl")

/**
 * Every GuardParm key in this file leads to an Int leaf except plan, which leads to TimePlan and
 * from there to start, end and weekdayEn.
 */
@get:JvmName("getAiDetectEn_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.aiDetectEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "aiDetectEn")

/**
 * In this file, only properties on PrinodexProWritable are typed WritableValue<T>. Properties on
 * nested types such as GuardParm or RecordParm use the child type or scalar directly.
 */
@get:JvmName("getAiModeId_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.aiModeId: ThingModelPath<WritableValue<AiModeId>>
    get() = ThingModelPath(this.segments + "aiModeId")

/**
 * RecordParm shares the plan key and TimePlan result with GuardParm, so both reach the same start,
 * end and weekdayEn keys below their own segment. Its other keys here are Int leaves.
 */
@get:JvmName("getAlldayEn_RecordParm")
@Suppress("UNUSED")
public val ThingModelPath<RecordParm>.alldayEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "alldayEn")

/**
 * The key carries a leading underscore that the property name drops, as do the keys of
 * cloudStorage, logLevel and otaMode. Any edit must keep the string exactly, since it alone
 * becomes the segment.
 */
@get:JvmName("getAlmEvtSetting_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.almEvtSetting: ThingModelPath<WritableValue<AlmEvtSetting>>
    get() = ThingModelPath(this.segments + "_almEvtSetting")

/**
 * This is a scalar top-level key. No extension in this file takes a
 * ThingModelPath<WritableValue<Int>> receiver, so from here the path cannot be extended by
 * anything declared in this file.
 */
@get:JvmName("getAntiFlick_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.antiFlick: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "antiFlick")

@get:JvmName("getAntiFlickerSwitch_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.antiFlickerSwitch: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "antiFlickerSwitch")

@get:JvmName("getAudioMode_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.audioMode: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "audioMode")

/**
 * This is a composite top-level key. The AutoWhiteLight keys brightness, enable and timePeriod are
 * declared on ThingModelPath<AutoWhiteLight> receivers, which is a different receiver type from
 * the WritableValue-typed path returned here.
 */
@get:JvmName("getAutoWhiteLight_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.autoWhiteLight: ThingModelPath<WritableValue<AutoWhiteLight>>
    get() = ThingModelPath(this.segments + "autoWhiteLight")

/**
 * AutoWorkMode groups four Int keys and one nested SentinelMode, reached through the capitalised
 * key "SentinelMode".
 */
@get:JvmName("getAutoWorkMode_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.autoWorkMode: ThingModelPath<WritableValue<AutoWorkMode>>
    get() = ThingModelPath(this.segments + "autoWorkMode")

/**
 * This is an Int leaf of AutoWhiteLight and sits beside enable and the nested timePeriod.
 */
@get:JvmName("getBrightness_AutoWhiteLight")
@Suppress("UNUSED")
public val ThingModelPath<AutoWhiteLight>.brightness: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "brightness")

/**
 * Every VideoParm key in this file ends in an Int leaf: closeUp, flip, multiFlip, nightViewMode,
 * videoLevel and videoSetting.
 */
@get:JvmName("getCloseUp_VideoParm")
@Suppress("UNUSED")
public val ThingModelPath<VideoParm>.closeUp: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "closeUp")

/**
 * AlmEvtSetting has three Int leaves here: cloudAI, enable and uploadImgEna.
 */
@get:JvmName("getCloudAI_AlmEvtSetting")
@Suppress("UNUSED")
public val ThingModelPath<AlmEvtSetting>.cloudAI: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "cloudAI")

@get:JvmName("getCloudCtrlCfg_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.cloudCtrlCfg: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "cloudCtrlCfg")

/**
 * The appended string is "_cloudStoage" and differs from the property name in more than the
 * underscore. The segment is that string as written, so renaming the property does not move the
 * path, and touching the string does.
 */
@get:JvmName("getCloudStorage_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.cloudStorage: ThingModelPath<WritableValue<CloudStorage>>
    get() = ThingModelPath(this.segments + "_cloudStoage")

@get:JvmName("getCryDetectEn_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.cryDetectEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "cryDetectEn")

@get:JvmName("getCsVideoRes_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.csVideoRes: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "csVideoRes")

/**
 * This is an Int leaf under RecordParm, so a RecordParm path ending in "recordParm" gains one more
 * segment, "dur".
 */
@get:JvmName("getDur_RecordParm")
@Suppress("UNUSED")
public val ThingModelPath<RecordParm>.dur: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "dur")

/**
 * This is one of eight enable extensions. Each appends the same "enable" key, and only the
 * receiver's type tells them apart at compile time. The resulting segments differ solely by what
 * the receiver already held.
 */
@get:JvmName("getEnable_AlmEvtSetting")
@Suppress("UNUSED")
public val ThingModelPath<AlmEvtSetting>.enable: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "enable")

@get:JvmName("getEnable_AutoWhiteLight")
@Suppress("UNUSED")
public val ThingModelPath<AutoWhiteLight>.enable: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "enable")

/**
 * AutoWorkMode's enable is an Int leaf like its siblings powerSaving, standby and userWorkMode.
 */
@get:JvmName("getEnable_AutoWorkMode")
@Suppress("UNUSED")
public val ThingModelPath<AutoWorkMode>.enable: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "enable")

@get:JvmName("getEnable_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.enable: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "enable")

/**
 * MotionZone holds enable, a Long widthHeight and three zones, each typed MotionZonePoint.
 */
@get:JvmName("getEnable_MotionZone")
@Suppress("UNUSED")
public val ThingModelPath<MotionZone>.enable: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "enable")

/**
 * NightViewModeV2 has just two Int keys here, enable and resv.
 */
@get:JvmName("getEnable_NightViewModeV2")
@Suppress("UNUSED")
public val ThingModelPath<NightViewModeV2>.enable: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "enable")

@get:JvmName("getEnable_RecordParm")
@Suppress("UNUSED")
public val ThingModelPath<RecordParm>.enable: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "enable")

@get:JvmName("getEnable_WhiteLightTimePlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightTimePlan>.enable: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "enable")

/**
 * TimePlan.end and start both lead to TimePoint, which has hour and min. For example, from a
 * ThingModelPath<RecordParm>, .plan.end.min appends "plan", "end" and "min" in that order and
 * yields a ThingModelPath<Int>.
 */
@get:JvmName("getEnd_TimePlan")
@Suppress("UNUSED")
public val ThingModelPath<TimePlan>.end: ThingModelPath<TimePoint>
    get() = ThingModelPath(this.segments + "end")

/**
 * EventParam's three keys, eventParamEn, intervalTime and recordTime, all end in Int leaves.
 */
@get:JvmName("getEventParamEn_EventParam")
@Suppress("UNUSED")
public val ThingModelPath<EventParam>.eventParamEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "eventParamEn")

/**
 * This is the composite top-level key whose nested keys are the three EventParam extensions.
 */
@get:JvmName("getEventParam_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.eventParam: ThingModelPath<WritableValue<EventParam>>
    get() = ThingModelPath(this.segments + "eventParam")

@get:JvmName("getFlip_VideoParm")
@Suppress("UNUSED")
public val ThingModelPath<VideoParm>.flip: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "flip")

/**
 * AiModeId mixes leaf and nested keys. aiCtrl is an Int, resId is a String, and gesture,
 * modelFile1 and modelFile2 lead on to Gesture and ModelFile.
 */
@get:JvmName("getGesture_AiModeId")
@Suppress("UNUSED")
public val ThingModelPath<AiModeId>.gesture: ThingModelPath<Gesture>
    get() = ThingModelPath(this.segments + "gesture")

@get:JvmName("getGuardParm_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.guardParm: ThingModelPath<WritableValue<GuardParm>>
    get() = ThingModelPath(this.segments + "guardParm")

/**
 * hour and min are the only TimePoint keys. Start, end and WhiteLightTimePlan.time all resolve to
 * this shape.
 */
@get:JvmName("getHour_TimePoint")
@Suppress("UNUSED")
public val ThingModelPath<TimePoint>.hour: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "hour")

@get:JvmName("getHumanDetectEn_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.humanDetectEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "humanDetectEn")

@get:JvmName("getIndicatorLight_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.indicatorLight: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "indicatorLight")

/**
 * intervalTime here and interval on SentinelMode are different keys on different receivers. They
 * share no segment and need no JvmName disambiguation between them.
 */
@get:JvmName("getIntervalTime_EventParam")
@Suppress("UNUSED")
public val ThingModelPath<EventParam>.intervalTime: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "intervalTime")

/**
 * SentinelMode has interval and threshold, both Int. It is reached only through AutoWorkMode's
 * "SentinelMode" key.
 */
@get:JvmName("getInterval_SentinelMode")
@Suppress("UNUSED")
public val ThingModelPath<SentinelMode>.interval: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "interval")

@get:JvmName("getLightEn_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.lightEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "lightEn")

/**
 * SmartService carries two Int leaves, limitSec and status, plus a Long utcExpire.
 */
@get:JvmName("getLimitSec_SmartService")
@Suppress("UNUSED")
public val ThingModelPath<SmartService>.limitSec: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "limitSec")

/**
 * The leading underscore is part of the key, as in the otaMode key.
 */
@get:JvmName("getLogLevel_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.logLevel: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "_logLevel")

@get:JvmName("getLteServiceStatus_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.lteServiceStatus: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "lteServiceStatus")

@get:JvmName("getMdSen_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.mdSen: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "mdSen")

/**
 * The key is "min", the same word as the property name. It appends one segment and ends at Int.
 */
@get:JvmName("getMin_TimePoint")
@Suppress("UNUSED")
public val ThingModelPath<TimePoint>.min: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "min")

@get:JvmName("getMode_RecordParm")
@Suppress("UNUSED")
public val ThingModelPath<RecordParm>.mode: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "mode")

/**
 * modelFile1 and modelFile2 share the ModelFile result type but append different keys, so their
 * modelType, resId1 and resId2 paths never coincide.
 */
@get:JvmName("getModelFile1_AiModeId")
@Suppress("UNUSED")
public val ThingModelPath<AiModeId>.modelFile1: ThingModelPath<ModelFile>
    get() = ThingModelPath(this.segments + "modelFile1")

@get:JvmName("getModelFile2_AiModeId")
@Suppress("UNUSED")
public val ThingModelPath<AiModeId>.modelFile2: ThingModelPath<ModelFile>
    get() = ThingModelPath(this.segments + "modelFile2")

/**
 * ModelFile has one Int leaf, modelType; its two resource keys below are Strings.
 */
@get:JvmName("getModelType_ModelFile")
@Suppress("UNUSED")
public val ThingModelPath<ModelFile>.modelType: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "modelType")

/**
 * This is the top-level entry for MotionZone data. Its nested enable, widthHeight and zone keys
 * hang off ThingModelPath<MotionZone> receivers.
 */
@get:JvmName("getMotionZone_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.motionZone: ThingModelPath<WritableValue<MotionZone>>
    get() = ThingModelPath(this.segments + "motionZone")

@get:JvmName("getMtEn_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.mtEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "mtEn")

@get:JvmName("getMultiFlip_VideoParm")
@Suppress("UNUSED")
public val ThingModelPath<VideoParm>.multiFlip: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "multiFlip")

/**
 * The declaration only wraps across lines; it appends "nightViewModeV2" exactly as the one-line
 * declarations do.
 */
@get:JvmName("getNightViewModeV2_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.nightViewModeV2:
        ThingModelPath<WritableValue<NightViewModeV2>> get() = ThingModelPath(this.segments +
        "nightViewModeV2")

/**
 * This Int key under VideoParm and the top-level nightViewModeV2 are distinct keys on distinct
 * receivers. A path through one never passes through the other.
 */
@get:JvmName("getNightViewMode_VideoParm")
@Suppress("UNUSED")
public val ThingModelPath<VideoParm>.nightViewMode: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "nightViewMode")

/**
 * SwitchTime and TimePeriod both define offTime, onTime and weekdayEn with identical keys. The
 * JvmName suffix is what keeps their getters apart on the JVM.
 */
@get:JvmName("getOffTime_SwitchTime")
@Suppress("UNUSED")
public val ThingModelPath<SwitchTime>.offTime: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "offTime")

@get:JvmName("getOffTime_TimePeriod")
@Suppress("UNUSED")
public val ThingModelPath<TimePeriod>.offTime: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "offTime")

/**
 * Gesture exposes two Int leaves, okCtrl and palmCtrl.
 */
@get:JvmName("getOkCtrl_Gesture")
@Suppress("UNUSED")
public val ThingModelPath<Gesture>.okCtrl: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "okCtrl")

@get:JvmName("getOnTime_SwitchTime")
@Suppress("UNUSED")
public val ThingModelPath<SwitchTime>.onTime: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "onTime")

@get:JvmName("getOnTime_TimePeriod")
@Suppress("UNUSED")
public val ThingModelPath<TimePeriod>.onTime: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "onTime")

/**
 * This is a scalar top-level key typed WritableValue<Int>, like most scalars on
 * PrinodexProWritable.
 */
@get:JvmName("getOnvifEn_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.onvifEn: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "onvifEn")

/**
 * The key "_otaMode" keeps its leading underscore, while the property name does not.
 */
@get:JvmName("getOtaMode_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.otaMode: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "_otaMode")

/**
 * MotionZonePoint has six Int keys, p1 to p6, and each of zone1 to zone3 leads to one. For
 * example, a MotionZone path extended with .zone2.p4 gains the segments "zone2" then "p4".
 */
@get:JvmName("getP1_MotionZonePoint")
@Suppress("UNUSED")
public val ThingModelPath<MotionZonePoint>.p1: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "p1")

@get:JvmName("getP2_MotionZonePoint")
@Suppress("UNUSED")
public val ThingModelPath<MotionZonePoint>.p2: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "p2")

@get:JvmName("getP3_MotionZonePoint")
@Suppress("UNUSED")
public val ThingModelPath<MotionZonePoint>.p3: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "p3")

@get:JvmName("getP4_MotionZonePoint")
@Suppress("UNUSED")
public val ThingModelPath<MotionZonePoint>.p4: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "p4")

@get:JvmName("getP5_MotionZonePoint")
@Suppress("UNUSED")
public val ThingModelPath<MotionZonePoint>.p5: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "p5")

@get:JvmName("getP6_MotionZonePoint")
@Suppress("UNUSED")
public val ThingModelPath<MotionZonePoint>.p6: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "p6")

@get:JvmName("getPalmCtrl_Gesture")
@Suppress("UNUSED")
public val ThingModelPath<Gesture>.palmCtrl: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "palmCtrl")

/**
 * CloudStorage mixes leaf types: pause and serviceType are Int, serviceParm is a String and
 * utcExpire is a Long.
 */
@get:JvmName("getPause_CloudStorage")
@Suppress("UNUSED")
public val ThingModelPath<CloudStorage>.pause: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "pause")

@get:JvmName("getPirSen_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.pirSen: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "pirSen")

/**
 * The property name and the key match letter for letter here. Changing only one of them separates
 * the Kotlin name from the segment it produces.
 */
@get:JvmName("getPirThresdhold_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.pirThresdhold: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "pirThresdhold")

/**
 * WhiteLightPlan holds six WhiteLightTimePlan slots plus planEn. For example, a WhiteLightPlan
 * path extended with .plan3.time.hour gains "plan3", "time" and "hour" and ends at Int.
 */
@get:JvmName("getPlan1_WhiteLightPlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightPlan>.plan1: ThingModelPath<WhiteLightTimePlan>
    get() = ThingModelPath(this.segments + "plan1")

@get:JvmName("getPlan2_WhiteLightPlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightPlan>.plan2: ThingModelPath<WhiteLightTimePlan>
    get() = ThingModelPath(this.segments + "plan2")

@get:JvmName("getPlan3_WhiteLightPlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightPlan>.plan3: ThingModelPath<WhiteLightTimePlan>
    get() = ThingModelPath(this.segments + "plan3")

@get:JvmName("getPlan4_WhiteLightPlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightPlan>.plan4: ThingModelPath<WhiteLightTimePlan>
    get() = ThingModelPath(this.segments + "plan4")

@get:JvmName("getPlan5_WhiteLightPlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightPlan>.plan5: ThingModelPath<WhiteLightTimePlan>
    get() = ThingModelPath(this.segments + "plan5")

@get:JvmName("getPlan6_WhiteLightPlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightPlan>.plan6: ThingModelPath<WhiteLightTimePlan>
    get() = ThingModelPath(this.segments + "plan6")

/**
 * planEn is the only leaf directly on WhiteLightPlan; the rest of its keys are the six plan slots.
 */
@get:JvmName("getPlanEn_WhiteLightPlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightPlan>.planEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "planEn")

/**
 * This shares the key "plan" with RecordParm.plan. Both resolve to TimePlan, and the receiver's
 * earlier segments are what separate the two paths.
 */
@get:JvmName("getPlan_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.plan: ThingModelPath<TimePlan>
    get() = ThingModelPath(this.segments + "plan")

@get:JvmName("getPlan_RecordParm")
@Suppress("UNUSED")
public val ThingModelPath<RecordParm>.plan: ThingModelPath<TimePlan>
    get() = ThingModelPath(this.segments + "plan")

/**
 * SoftPS has two keys: platform, an Int, and pram, a String.
 */
@get:JvmName("getPlatform_SoftPS")
@Suppress("UNUSED")
public val ThingModelPath<SoftPS>.platform: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "platform")

@get:JvmName("getPowerSaving_AutoWorkMode")
@Suppress("UNUSED")
public val ThingModelPath<AutoWorkMode>.powerSaving: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "powerSaving")

@get:JvmName("getPram_SoftPS")
@Suppress("UNUSED")
public val ThingModelPath<SoftPS>.pram: ThingModelPath<String>
    get() = ThingModelPath(this.segments + "pram")

@get:JvmName("getPressKeyCall_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.pressKeyCall: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "pressKeyCall")

/**
 * The key is the upper-case "RBLightEn", while the property is rbLightEn. The string, not the
 * name, becomes the segment.
 */
@get:JvmName("getRbLightEn_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.rbLightEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "RBLightEn")

@get:JvmName("getRecordAudioEn_RecordParm")
@Suppress("UNUSED")
public val ThingModelPath<RecordParm>.recordAudioEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "recordAudioEn")

@get:JvmName("getRecordParm_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.recordParm: ThingModelPath<WritableValue<RecordParm>>
    get() = ThingModelPath(this.segments + "recordParm")

@get:JvmName("getRecordTime_EventParam")
@Suppress("UNUSED")
public val ThingModelPath<EventParam>.recordTime: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "recordTime")

/**
 * ResFile groups resId and resName as Strings and supportFunc as an Int.
 */
@get:JvmName("getResFile_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.resFile: ThingModelPath<WritableValue<ResFile>>
    get() = ThingModelPath(this.segments + "resFile")

@get:JvmName("getResId1_ModelFile")
@Suppress("UNUSED")
public val ThingModelPath<ModelFile>.resId1: ThingModelPath<String>
    get() = ThingModelPath(this.segments + "resId1")

@get:JvmName("getResId2_ModelFile")
@Suppress("UNUSED")
public val ThingModelPath<ModelFile>.resId2: ThingModelPath<String>
    get() = ThingModelPath(this.segments + "resId2")

/**
 * resId appears on AiModeId and ResFile with the same key and String result. Only the receiver
 * type and its existing segments tell the two paths apart.
 */
@get:JvmName("getResId_AiModeId")
@Suppress("UNUSED")
public val ThingModelPath<AiModeId>.resId: ThingModelPath<String>
    get() = ThingModelPath(this.segments + "resId")

@get:JvmName("getResId_ResFile")
@Suppress("UNUSED")
public val ThingModelPath<ResFile>.resId: ThingModelPath<String>
    get() = ThingModelPath(this.segments + "resId")

@get:JvmName("getResName_ResFile")
@Suppress("UNUSED")
public val ThingModelPath<ResFile>.resName: ThingModelPath<String>
    get() = ThingModelPath(this.segments + "resName")

/**
 * resv is the second of NightViewModeV2's two Int keys.
 */
@get:JvmName("getResv_NightViewModeV2")
@Suppress("UNUSED")
public val ThingModelPath<NightViewModeV2>.resv: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "resv")

/**
 * ScreenSwitch has two Int keys, screenOffT and switchEn, reached from the top-level screenSwitch.
 */
@get:JvmName("getScreenOffT_ScreenSwitch")
@Suppress("UNUSED")
public val ThingModelPath<ScreenSwitch>.screenOffT: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "screenOffT")

@get:JvmName("getScreenSwitch_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.screenSwitch:
        ThingModelPath<WritableValue<ScreenSwitch>> get() = ThingModelPath(this.segments +
        "screenSwitch")

/**
 * The key starts with a capital letter, unlike the camel-case property name, and leads to
 * SentinelMode's interval and threshold.
 */
@get:JvmName("getSentinelMode_AutoWorkMode")
@Suppress("UNUSED")
public val ThingModelPath<AutoWorkMode>.sentinelMode: ThingModelPath<SentinelMode>
    get() = ThingModelPath(this.segments + "SentinelMode")

@get:JvmName("getServiceParm_CloudStorage")
@Suppress("UNUSED")
public val ThingModelPath<CloudStorage>.serviceParm: ThingModelPath<String>
    get() = ThingModelPath(this.segments + "serviceParm")

@get:JvmName("getServiceType_CloudStorage")
@Suppress("UNUSED")
public val ThingModelPath<CloudStorage>.serviceType: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "serviceType")

@get:JvmName("getShowFrame_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.showFrame: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "showFrame")

@get:JvmName("getSmartService_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.smartService:
        ThingModelPath<WritableValue<SmartService>> get() = ThingModelPath(this.segments +
        "smartService")

@get:JvmName("getSoftPS_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.softPS: ThingModelPath<WritableValue<SoftPS>>
    get() = ThingModelPath(this.segments + "softPS")

@get:JvmName("getSoundEn_GuardParm")
@Suppress("UNUSED")
public val ThingModelPath<GuardParm>.soundEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "soundEn")

@get:JvmName("getStandby_AutoWorkMode")
@Suppress("UNUSED")
public val ThingModelPath<AutoWorkMode>.standby: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "standby")

/**
 * start mirrors end: both append one key to a TimePlan path and yield a TimePoint path carrying
 * hour and min.
 */
@get:JvmName("getStart_TimePlan")
@Suppress("UNUSED")
public val ThingModelPath<TimePlan>.start: ThingModelPath<TimePoint>
    get() = ThingModelPath(this.segments + "start")

@get:JvmName("getStatus_SmartService")
@Suppress("UNUSED")
public val ThingModelPath<SmartService>.status: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "status")

@get:JvmName("getSupportFunc_ResFile")
@Suppress("UNUSED")
public val ThingModelPath<ResFile>.supportFunc: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "supportFunc")

@get:JvmName("getSwitchEn_ScreenSwitch")
@Suppress("UNUSED")
public val ThingModelPath<ScreenSwitch>.switchEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "switchEn")

/**
 * TimeSwitchParm pairs the Int timeSwitchEn with a nested SwitchTime, whose onTime, offTime and
 * weekdayEn are Int leaves.
 */
@get:JvmName("getSwitchTime_TimeSwitchParm")
@Suppress("UNUSED")
public val ThingModelPath<TimeSwitchParm>.switchTime: ThingModelPath<SwitchTime>
    get() = ThingModelPath(this.segments + "switchTime")

@get:JvmName("getTfVideoRes_RecordParm")
@Suppress("UNUSED")
public val ThingModelPath<RecordParm>.tfVideoRes: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "tfVideoRes")

@get:JvmName("getThreshold_SentinelMode")
@Suppress("UNUSED")
public val ThingModelPath<SentinelMode>.threshold: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "threshold")

/**
 * TimePeriod exposes the same three keys as SwitchTime, with the same Int types, but is reached
 * through AutoWhiteLight instead.
 */
@get:JvmName("getTimePeriod_AutoWhiteLight")
@Suppress("UNUSED")
public val ThingModelPath<AutoWhiteLight>.timePeriod: ThingModelPath<TimePeriod>
    get() = ThingModelPath(this.segments + "timePeriod")

@get:JvmName("getTimeSwitchEn_TimeSwitchParm")
@Suppress("UNUSED")
public val ThingModelPath<TimeSwitchParm>.timeSwitchEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "timeSwitchEn")

@get:JvmName("getTimeSwitchParm_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.timeSwitchParm:
        ThingModelPath<WritableValue<TimeSwitchParm>> get() = ThingModelPath(this.segments +
        "timeSwitchParm")

@get:JvmName("getTimeZone_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.timeZone: ThingModelPath<WritableValue<Double>>
    get() = ThingModelPath(this.segments + "timeZone")

/**
 * A WhiteLightTimePlan's time resolves to TimePoint, so a schedule slot ends in the same hour and
 * min leaves as TimePlan.
 */
@get:JvmName("getTime_WhiteLightTimePlan")
@Suppress("UNUSED")
public val ThingModelPath<WhiteLightTimePlan>.time: ThingModelPath<TimePoint>
    get() = ThingModelPath(this.segments + "time")

@get:JvmName("getUploadImgEna_AlmEvtSetting")
@Suppress("UNUSED")
public val ThingModelPath<AlmEvtSetting>.uploadImgEna: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "uploadImgEna")

@get:JvmName("getUserWorkMode_AutoWorkMode")
@Suppress("UNUSED")
public val ThingModelPath<AutoWorkMode>.userWorkMode: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "userWorkMode")

/**
 * utcExpire on CloudStorage and on SmartService, together with widthHeight, are the only Long
 * leaves in this file.
 */
@get:JvmName("getUtcExpire_CloudStorage")
@Suppress("UNUSED")
public val ThingModelPath<CloudStorage>.utcExpire: ThingModelPath<Long>
    get() = ThingModelPath(this.segments + "utcExpire")

@get:JvmName("getUtcExpire_SmartService")
@Suppress("UNUSED")
public val ThingModelPath<SmartService>.utcExpire: ThingModelPath<Long>
    get() = ThingModelPath(this.segments + "utcExpire")

@get:JvmName("getVideoLevel_VideoParm")
@Suppress("UNUSED")
public val ThingModelPath<VideoParm>.videoLevel: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "videoLevel")

@get:JvmName("getVideoParm_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.videoParm: ThingModelPath<WritableValue<VideoParm>>
    get() = ThingModelPath(this.segments + "videoParm")

@get:JvmName("getVideoSetting_VideoParm")
@Suppress("UNUSED")
public val ThingModelPath<VideoParm>.videoSetting: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "videoSetting")

@get:JvmName("getVolume_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.volume: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "volume")

@get:JvmName("getWeekdayEn_SwitchTime")
@Suppress("UNUSED")
public val ThingModelPath<SwitchTime>.weekdayEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "weekdayEn")

@get:JvmName("getWeekdayEn_TimePeriod")
@Suppress("UNUSED")
public val ThingModelPath<TimePeriod>.weekdayEn: ThingModelPath<Int>
    get() = ThingModelPath(this.segments + "weekdayEn")

/**
 * The same "weekdayEn" key yields WeekMask here but Int on SwitchTime and TimePeriod. What may
 * follow the key therefore depends on the receiver's type, not on the string.
 */
@get:JvmName("getWeekdayEn_TimePlan")
@Suppress("UNUSED")
public val ThingModelPath<TimePlan>.weekdayEn: ThingModelPath<WeekMask>
    get() = ThingModelPath(this.segments + "weekdayEn")

@get:JvmName("getWhiteLightPlan_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.whiteLightPlan:
        ThingModelPath<WritableValue<WhiteLightPlan>> get() = ThingModelPath(this.segments +
        "whiteLightPlan")

/**
 * widthHeight is a Long leaf, unlike the Int points p1 to p6 reached through the zones.
 */
@get:JvmName("getWidthHeight_MotionZone")
@Suppress("UNUSED")
public val ThingModelPath<MotionZone>.widthHeight: ThingModelPath<Long>
    get() = ThingModelPath(this.segments + "widthHeight")

/**
 * workMode is a scalar Int key, separate from the composite autoWorkMode; the two append different
 * strings.
 */
@get:JvmName("getWorkMode_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.workMode: ThingModelPath<WritableValue<Int>>
    get() = ThingModelPath(this.segments + "workMode")

/**
 * zone1 to zone3 all lead to MotionZonePoint, so each zone offers the same six point keys under
 * its own segment.
 */
@get:JvmName("getZone1_MotionZone")
@Suppress("UNUSED")
public val ThingModelPath<MotionZone>.zone1: ThingModelPath<MotionZonePoint>
    get() = ThingModelPath(this.segments + "zone1")

@get:JvmName("getZone2_MotionZone")
@Suppress("UNUSED")
public val ThingModelPath<MotionZone>.zone2: ThingModelPath<MotionZonePoint>
    get() = ThingModelPath(this.segments + "zone2")

/**
 * This is the last zone key. Its path differs from zone1 and zone2 only in the appended string
 * "zone3".
 */
@get:JvmName("getZone3_MotionZone")
@Suppress("UNUSED")
public val ThingModelPath<MotionZone>.zone3: ThingModelPath<MotionZonePoint>
    get() = ThingModelPath(this.segments + "zone3")

/**
 * Like timeZone, this is a Double. Every other scalar directly on PrinodexProWritable is an Int.
 */
@get:JvmName("getZoomFocusW_PrinodexProWritable")
@Suppress("UNUSED")
public val ThingModelPath<PrinodexProWritable>.zoomFocusW: ThingModelPath<WritableValue<Double>>
    get() = ThingModelPath(this.segments + "zoomFocusW")
