/*
 * Models the cloud product config decoded by kotlinx.serialization; raw products stay private and
 * are exposed only after conversion.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 云端在线产品配置文件
 *
 * @property version 配置版本号
 */
@Serializable
data class ProductConfigFile(
    @SerialName("config_version")
    private val version: Int,
    @SerialName("platform")
    val platform: PlatformConfig,
    @SerialName("products")
    private val products: List<RawProductInfo> = emptyList(),
) {
    /**
     * Rebuilt on each read by converting every raw entry; empty when products is absent from the
     * input.
     */
    val productInfos: List<ProductInfo>
        get() = products.map { it.toProductInfo() }
}
