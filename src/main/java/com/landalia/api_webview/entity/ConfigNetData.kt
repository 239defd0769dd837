/*
 * Device network setup parameters, Serializable and a JSON entity; only productModule and devType
 * are mutable, and devType defaults to 0.
 */
package com.landalia.api_webview.entity

import com.landalia.lib_json_kit.IJsonEntity
import java.io.Serializable

data class ConfigNetData(
    val readyUrl: String,
    var productModule: String,
    val supportLinkTypes: Int,
    val sn: String?,
    val deviceId: String?,
    val bleRegex: String,
    val apRegex: String,
    val addPath: Int?,
    val devBleName: String?,
    var devType: Int = 0

) : Serializable, IJsonEntity
