/*
 * Builds typed key paths into the constant part of a device thing model. Each extension takes a
 * ThingModelPath whose type argument names a node, builds a new ThingModelPath from the receiver's
 * segments plus one fixed key, and types the result by that field's value type. Calls chain from a
 * ThingModelPath<PrinodexProConst> through ProductInfo, VersionInfo, DevFunCode, ZoomFocusConfig
 * and Resolution down to Int, Long, Double or String leaves. The receiver's type argument decides
 * which accessors can be called. Nothing is stored between calls.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath

@JvmName("getAudioCodec_ProductInfo")
fun ThingModelPath<ProductInfo>.getAudioCodec(): ThingModelPath<String> = ThingModelPath(this.segments + "audioCodec")

@JvmName("getDevFunCode_PrinodexProConst")
fun ThingModelPath<PrinodexProConst>.getDevFunCode(): ThingModelPath<DevFunCode> = ThingModelPath(this.segments + "devFunCode")

@JvmName("getDevFuncCfg_PrinodexProConst")
fun ThingModelPath<PrinodexProConst>.getDevFuncCfg(): ThingModelPath<Long> = ThingModelPath(this.segments + "devFuncCfg")

@JvmName("getDevfunc_DevFunCode")
fun ThingModelPath<DevFunCode>.getDevfunc(): ThingModelPath<Int> = ThingModelPath(this.segments + "devfunc")

@JvmName("getFuncCode_ProductInfo")
fun ThingModelPath<ProductInfo>.getFuncCode(): ThingModelPath<Int> = ThingModelPath(this.segments + "funcCode")

@JvmName("getHeight_Resolution")
fun ThingModelPath<Resolution>.getHeight(): ThingModelPath<Int> = ThingModelPath(this.segments + "height")

@JvmName("getHwVer_VersionInfo")
fun ThingModelPath<VersionInfo>.getHwVer(): ThingModelPath<String> = ThingModelPath(this.segments + "hwVer")

@JvmName("getProductID_ProductInfo")
fun ThingModelPath<ProductInfo>.getProductID(): ThingModelPath<String> = ThingModelPath(this.segments + "productID")

/**
 * The key has a leading underscore, so the segment is "_productInfo" while the accessor is
 * getProductInfo. The key string, not the function name, is what goes into the path.
 */
@JvmName("getProductInfo_PrinodexProConst")
fun ThingModelPath<PrinodexProConst>.getProductInfo(): ThingModelPath<ProductInfo> = ThingModelPath(this.segments + "_productInfo")

@JvmName("getProductModel_ProductInfo")
fun ThingModelPath<ProductInfo>.getProductModel(): ThingModelPath<String> = ThingModelPath(this.segments + "productModel")

/**
 * Worked chain: from a PrinodexProConst path with segments S,
 * getProductInfo().getResolution().getWidth() gives S followed by "_productInfo", "resolution",
 * "width", typed as an Int path.
 */
@JvmName("getResolution_ProductInfo")
fun ThingModelPath<ProductInfo>.getResolution(): ThingModelPath<Resolution> = ThingModelPath(this.segments + "resolution")

@JvmName("getResv_DevFunCode")
fun ThingModelPath<DevFunCode>.getResv(): ThingModelPath<Int> = ThingModelPath(this.segments + "resv")

@JvmName("getRevision_ProductInfo")
fun ThingModelPath<ProductInfo>.getRevision(): ThingModelPath<Int> = ThingModelPath(this.segments + "revision")

@JvmName("getRevisionUtc_ProductInfo")
fun ThingModelPath<ProductInfo>.getRevisionUtc(): ThingModelPath<Long> = ThingModelPath(this.segments + "revisionUtc")

@JvmName("getSdkVer_VersionInfo")
fun ThingModelPath<VersionInfo>.getSdkVer(): ThingModelPath<String> = ThingModelPath(this.segments + "sdkVer")

@JvmName("getStepSize_ZoomFocusConfig")
fun ThingModelPath<ZoomFocusConfig>.getStepSize(): ThingModelPath<Double> = ThingModelPath(this.segments + "stepSize")

@JvmName("getStreamChnNum_ProductInfo")
fun ThingModelPath<ProductInfo>.getStreamChnNum(): ThingModelPath<Int> = ThingModelPath(this.segments + "streamChnNum")

@JvmName("getSwVer_VersionInfo")
fun ThingModelPath<VersionInfo>.getSwVer(): ThingModelPath<String> = ThingModelPath(this.segments + "swVer")

/**
 * This key uses the same leading-underscore pattern as "_productInfo". Changing either key string
 * changes the node that every caller's path addresses.
 */
@JvmName("getVersionInfo_PrinodexProConst")
fun ThingModelPath<PrinodexProConst>.getVersionInfo(): ThingModelPath<VersionInfo> = ThingModelPath(this.segments + "_versionInfo")

@JvmName("getVideoCodec_ProductInfo")
fun ThingModelPath<ProductInfo>.getVideoCodec(): ThingModelPath<String> = ThingModelPath(this.segments + "videoCodec")

@JvmName("getWidth_Resolution")
fun ThingModelPath<Resolution>.getWidth(): ThingModelPath<Int> = ThingModelPath(this.segments + "width")

@JvmName("getZoomDown_ZoomFocusConfig")
fun ThingModelPath<ZoomFocusConfig>.getZoomDown(): ThingModelPath<Double> = ThingModelPath(this.segments + "zoomDown")

@JvmName("getZoomFocusC_PrinodexProConst")
fun ThingModelPath<PrinodexProConst>.getZoomFocusC(): ThingModelPath<ZoomFocusConfig> = ThingModelPath(this.segments + "zoomFocusC")

@JvmName("getZoomUp_ZoomFocusConfig")
fun ThingModelPath<ZoomFocusConfig>.getZoomUp(): ThingModelPath<Double> = ThingModelPath(this.segments + "zoomUp")
