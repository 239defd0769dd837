/*
 * Models a command reply carrying a list of version entries, each holding an option and four
 * integer version numbers.
 */
package com.landalia.g_saas.entity

import com.landalia.lib_json_kit.IJsonEntity

data class GVersionEntity(
    val hasCheckPwd: Boolean,
    val isAck: Boolean,
    val receiveCmd: Int,
    val sendCmd: Int,
    val msgData: List<VersionInfo>,
    val srcId: String,
) : IJsonEntity {

    data class VersionInfo(
        val option: Int,
        val curAppVersion: Int,
        val uBootVersion: Int,
        val kernelVersion: Int,
        val rootFsVersion: Int,
    ) : IJsonEntity

}
