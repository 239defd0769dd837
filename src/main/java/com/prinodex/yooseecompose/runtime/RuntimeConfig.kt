/*
 * Immutable settings handed whole to each initializer; the five enable flags, all true by default,
 * decide which optional steps createInitializers adds between the two fixed ones.
 */
package com.prinodex.yooseecompose.runtime

import com.prinodex.kmpbase.common.entity.CommonConfig
import com.prinodex.kmpbase.logger.GWLogInitializerConfig
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig

data class RuntimeConfig(
    val accountMgrConfig: AccountMgrConfig? = null,
    val logConfig: GWLogInitializerConfig? = null,
    val packageName: String = "com.prinodex",
    val enableLogger: Boolean = true,
    val enableMmkv: Boolean = true,
    val enableDi: Boolean = true,
    val enableIoTVideo: Boolean = true,
    val enableDebugTool: Boolean = true,
    val iotVideoExtensionsData: Map<String, Any>? = emptyMap(),
    val commonConfig: CommonConfig? = null,
)
