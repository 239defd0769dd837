package com.prinodex.kmpsaas.blebind.model.x.request

import kotlinx.serialization.Serializable

/**
 * 固件升级请求参数
 *
 * @property fwVersion 目标固件版本号
 * @property fwFileName 固件文件名
 * @property fwFileSize 固件文件大小 (字节)
 * @property fwFileMd5 固件文件 MD5 校验值
 */
@Serializable
data class FirmwareUpgradeRequest(
    val fwVersion: String,
    val fwFileName: String,
    val fwFileSize: Long,
    val fwFileMd5: String
)
