/*
 * Holds a device's product constants as a serializable IProConst value; kotlinx.serialization
 * fills any absent key with the default shown.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.IProConst
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only productInfo and versionInfo are renamed, to the JSON keys "_productInfo" and
 * "_versionInfo"; the other fields use their property names as keys.
 */
@Serializable
data class PrinodexProConst(
    @SerialName(value = "_productInfo")
    val  productInfo: ProductInfo = ProductInfo(),
    @SerialName(value = "_versionInfo")
    val versionInfo: VersionInfo = VersionInfo(),
    val devFuncCfg: Long = -2L,
    val zoomFocusC: ZoomFocusConfig = ZoomFocusConfig(),
    val devFunCode: DevFunCode = DevFunCode()
):IProConst
