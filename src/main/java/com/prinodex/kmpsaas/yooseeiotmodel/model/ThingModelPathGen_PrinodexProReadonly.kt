/*
 * Builds typed key paths into the read-only part of the device thing model, one extension per
 * field. Each extension takes a ThingModelPath typed by a node, adds that field's fixed key to the
 * segments, and returns a new path typed by the field's value type. Paths start from
 * ThingModelPath<PrinodexProReadonly>, whose direct children are typed as ReadonlyValue of the
 * child. Nested nodes such as DevInfo, PowerInfo, TfInfo, SimCardInfo, ConnectInfo, PtzInfo and
 * the video and audio nodes expose their fields as bare Int, Double, String or node paths. Nothing
 * is stored between calls.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.iotmodel.model.ReadonlyValue

@JvmName("getEnc_VideoChannel")
fun ThingModelPath<VideoChannel>.getEnc(): ThingModelPath<Int> = ThingModelPath(this.segments + "enc")

@JvmName("getEnc_AudioInfo")
fun ThingModelPath<AudioInfo>.getEnc(): ThingModelPath<Int> = ThingModelPath(this.segments + "enc")

/**
 * The Kotlin name keeps the underscore of the key id0_status, while Java callers see
 * getId0Status_PtzInfo. The id1 and id2 accessors below follow the same split.
 */
@JvmName("getId0Status_PtzInfo")
fun ThingModelPath<PtzInfo>.getId0_status(): ThingModelPath<Int> = ThingModelPath(this.segments + "id0_status")

@JvmName("getId1Status_PtzInfo")
fun ThingModelPath<PtzInfo>.getId1_status(): ThingModelPath<Int> = ThingModelPath(this.segments + "id1_status")

@JvmName("getId2Status_PtzInfo")
fun ThingModelPath<PtzInfo>.getId2_status(): ThingModelPath<Int> = ThingModelPath(this.segments + "id2_status")

@JvmName("getModelStatus_AiModeDownL")
fun ThingModelPath<AiModeDownL>.getModelStatus(): ThingModelPath<Int> = ThingModelPath(this.segments + "modelStatus")

@JvmName("getResv_AiModeDownL")
fun ThingModelPath<AiModeDownL>.getResv(): ThingModelPath<Int> = ThingModelPath(this.segments + "resv")

@JvmName("getAudio_DevInfo")
fun ThingModelPath<DevInfo>.getAudio(): ThingModelPath<AudioInfo> = ThingModelPath(this.segments + "audio")

@JvmName("getBattery_PowerInfo")
fun ThingModelPath<PowerInfo>.getBattery(): ThingModelPath<Double> = ThingModelPath(this.segments + "battery")

@JvmName("getCameraCfg_DevInfo")
fun ThingModelPath<DevInfo>.getCameraCfg(): ThingModelPath<Int> = ThingModelPath(this.segments + "cameraCfg")

/**
 * The four channel accessors differ only in their key. Each returns a VideoChannel path, so
 * getCh1() through getCh4() all lead to the same enc and res accessors, placed under "ch1" to
 * "ch4" respectively.
 */
@JvmName("getCh1_VideoChannels")
fun ThingModelPath<VideoChannels>.getCh1(): ThingModelPath<VideoChannel> = ThingModelPath(this.segments + "ch1")

@JvmName("getCh2_VideoChannels")
fun ThingModelPath<VideoChannels>.getCh2(): ThingModelPath<VideoChannel> = ThingModelPath(this.segments + "ch2")

@JvmName("getCh3_VideoChannels")
fun ThingModelPath<VideoChannels>.getCh3(): ThingModelPath<VideoChannel> = ThingModelPath(this.segments + "ch3")

@JvmName("getCh4_VideoChannels")
fun ThingModelPath<VideoChannels>.getCh4(): ThingModelPath<VideoChannel> = ThingModelPath(this.segments + "ch4")

@JvmName("getCharging_PowerInfo")
fun ThingModelPath<PowerInfo>.getCharging(): ThingModelPath<Int> = ThingModelPath(this.segments + "charging")

@JvmName("getCid_TfInfo")
fun ThingModelPath<TfInfo>.getCid(): ThingModelPath<String> = ThingModelPath(this.segments + "cid")

/**
 * The result is typed ThingModelPath<ReadonlyValue<ConnectInfo>>, not ThingModelPath<ConnectInfo>.
 * The rssi, signal, SNR, type and LteBand accessors are declared on the bare ConnectInfo type. So
 * the type argument, not the segment list, decides whether those accessors can be called on this
 * result.
 */
@JvmName("getConnectInfo_PrinodexProReadonly")
fun ThingModelPath<PrinodexProReadonly>.getConnectInfo(): ThingModelPath<ReadonlyValue<ConnectInfo>> = ThingModelPath(this.segments + "connectInfo")

@JvmName("getExOpt_SimCardInfo")
fun ThingModelPath<SimCardInfo>.getExOpt(): ThingModelPath<Int> = ThingModelPath(this.segments + "exOpt")

@JvmName("getFormatTip_TfInfo")
fun ThingModelPath<TfInfo>.getFormatTip(): ThingModelPath<Int> = ThingModelPath(this.segments + "formatTip")

/**
 * VideoResolution uses the single-letter keys "h" and "w". These are separate from the "height"
 * and "width" keys of the Resolution node in the constant model.
 */
@JvmName("getH_VideoResolution")
fun ThingModelPath<VideoResolution>.getH(): ThingModelPath<Int> = ThingModelPath(this.segments + "h")

@JvmName("getIccid_SimCardInfo")
fun ThingModelPath<SimCardInfo>.getIccid(): ThingModelPath<String> = ThingModelPath(this.segments + "iccid")

@JvmName("getIccid2_SimCardInfo")
fun ThingModelPath<SimCardInfo>.getIccid2(): ThingModelPath<String> = ThingModelPath(this.segments + "iccid2")

@JvmName("getImei1_SimCardInfo")
fun ThingModelPath<SimCardInfo>.getImei1(): ThingModelPath<String> = ThingModelPath(this.segments + "imei1")

@JvmName("getImei2_SimCardInfo")
fun ThingModelPath<SimCardInfo>.getImei2(): ThingModelPath<String> = ThingModelPath(this.segments + "imei2")

@JvmName("getInsertTime_TfInfo")
fun ThingModelPath<TfInfo>.getInsertTime(): ThingModelPath<Int> = ThingModelPath(this.segments + "insertTime")

@JvmName("getMccmnc_SimCardInfo")
fun ThingModelPath<SimCardInfo>.getMccmnc(): ThingModelPath<String> = ThingModelPath(this.segments + "mccmnc")

@JvmName("getMcuVer_DevInfo")
fun ThingModelPath<DevInfo>.getMcuVer(): ThingModelPath<String> = ThingModelPath(this.segments + "mcuVer")

@JvmName("getMode_PowerInfo")
fun ThingModelPath<PowerInfo>.getMode(): ThingModelPath<Int> = ThingModelPath(this.segments + "mode")

@JvmName("getModuleType_SimCardInfo")
fun ThingModelPath<SimCardInfo>.getModuleType(): ThingModelPath<String> = ThingModelPath(this.segments + "moduleType")

@JvmName("getPowerCfg_PowerInfo")
fun ThingModelPath<PowerInfo>.getPowerCfg(): ThingModelPath<Int> = ThingModelPath(this.segments + "powerCfg")

@JvmName("getPtzInfo_DevInfo")
fun ThingModelPath<DevInfo>.getPtzInfo(): ThingModelPath<PtzInfo> = ThingModelPath(this.segments + "ptzInfo")

@JvmName("getRemain_TfInfo")
fun ThingModelPath<TfInfo>.getRemain(): ThingModelPath<Double> = ThingModelPath(this.segments + "remain")

/**
 * Worked chain: from a DevInfo path with segments S, getVideo().getCh2().getRes().getW() gives S
 * followed by "video", "ch2", "res", "w", typed as an Int path.
 */
@JvmName("getRes_VideoChannel")
fun ThingModelPath<VideoChannel>.getRes(): ThingModelPath<VideoResolution> = ThingModelPath(this.segments + "res")

@JvmName("getRssi1_ConnectInfo")
fun ThingModelPath<ConnectInfo>.getRssi1(): ThingModelPath<Int> = ThingModelPath(this.segments + "rssi1")

@JvmName("getRssi2_ConnectInfo")
fun ThingModelPath<ConnectInfo>.getRssi2(): ThingModelPath<Int> = ThingModelPath(this.segments + "rssi2")

/**
 * The key is all lower-case, "safevoltage", even though the accessor and JvmName use SafeVoltage.
 * The segment added is this exact string, and the function names do not affect it.
 */
@JvmName("getSafeVoltage_PowerInfo")
fun ThingModelPath<PowerInfo>.getSafeVoltage(): ThingModelPath<Double> = ThingModelPath(this.segments + "safevoltage")

@JvmName("getSamplerate_AudioInfo")
fun ThingModelPath<AudioInfo>.getSamplerate(): ThingModelPath<Int> = ThingModelPath(this.segments + "samplerate")

@JvmName("getSignal_ConnectInfo")
fun ThingModelPath<ConnectInfo>.getSignal(): ThingModelPath<Int> = ThingModelPath(this.segments + "signal")

/**
 * The key is upper-case "SNR" while the accessor is getSnr. The key string goes into the path
 * exactly as written.
 */
@JvmName("getSnr_ConnectInfo")
fun ThingModelPath<ConnectInfo>.getSnr(): ThingModelPath<Int> = ThingModelPath(this.segments + "SNR")

@JvmName("getStat_TfInfo")
fun ThingModelPath<TfInfo>.getStat(): ThingModelPath<Int> = ThingModelPath(this.segments + "stat")

@JvmName("getTotal_TfInfo")
fun ThingModelPath<TfInfo>.getTotal(): ThingModelPath<Double> = ThingModelPath(this.segments + "total")

@JvmName("getType_ConnectInfo")
fun ThingModelPath<ConnectInfo>.getType(): ThingModelPath<Int> = ThingModelPath(this.segments + "type")

@JvmName("getVideo_DevInfo")
fun ThingModelPath<DevInfo>.getVideo(): ThingModelPath<VideoChannels> = ThingModelPath(this.segments + "video")

@JvmName("getVoltage_PowerInfo")
fun ThingModelPath<PowerInfo>.getVoltage(): ThingModelPath<Double> = ThingModelPath(this.segments + "voltage")

@JvmName("getW_VideoResolution")
fun ThingModelPath<VideoResolution>.getW(): ThingModelPath<Int> = ThingModelPath(this.segments + "w")

/**
 * This key starts with a capital letter, "WlanVer", unlike most keys here. LteBand on ConnectInfo
 * is the same.
 */
@JvmName("getWlanVer_DevInfo")
fun ThingModelPath<DevInfo>.getWlanVer(): ThingModelPath<String> = ThingModelPath(this.segments + "WlanVer")

@JvmName("getAiModeDownL_PrinodexProReadonly")
fun ThingModelPath<PrinodexProReadonly>.getAiModeDownL(): ThingModelPath<ReadonlyValue<AiModeDownL>> = ThingModelPath(this.segments + "aiModeDownL")

@JvmName("getDevInfo_PrinodexProReadonly")
fun ThingModelPath<PrinodexProReadonly>.getDevInfo(): ThingModelPath<ReadonlyValue<DevInfo>> = ThingModelPath(this.segments + "devInfo")

@JvmName("getEid_SimCardInfo")
fun ThingModelPath<SimCardInfo>.getEid(): ThingModelPath<String> = ThingModelPath(this.segments + "eid")

@JvmName("getLteBand_ConnectInfo")
fun ThingModelPath<ConnectInfo>.getLteBand(): ThingModelPath<Int> = ThingModelPath(this.segments + "LteBand")

/**
 * This is a leaf read straight from the root. The key "_online" has a leading underscore, and the
 * value type is ReadonlyValue<Int>, so no node sits below it.
 */
@JvmName("getOnline_PrinodexProReadonly")
fun ThingModelPath<PrinodexProReadonly>.getOnline(): ThingModelPath<ReadonlyValue<Int>> = ThingModelPath(this.segments + "_online")

@JvmName("getPower_PrinodexProReadonly")
fun ThingModelPath<PrinodexProReadonly>.getPower(): ThingModelPath<ReadonlyValue<PowerInfo>> = ThingModelPath(this.segments + "power")

@JvmName("getSimCard_PrinodexProReadonly")
fun ThingModelPath<PrinodexProReadonly>.getSimCard(): ThingModelPath<ReadonlyValue<SimCardInfo>> = ThingModelPath(this.segments + "simCard")

@JvmName("getTfInfo_PrinodexProReadonly")
fun ThingModelPath<PrinodexProReadonly>.getTfInfo(): ThingModelPath<ReadonlyValue<TfInfo>> = ThingModelPath(this.segments + "tfInfo")
