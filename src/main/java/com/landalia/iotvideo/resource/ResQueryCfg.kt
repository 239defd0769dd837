package com.landalia.iotvideo.resource

/**
 * 资源查询配置
 */
data class ResQueryCfg(
    val deviceId: String,
    val type: Int = ResType.ALL,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val pageIndex: Int = 0,
    val countPerPage: Int = 20,
    val ascending: Boolean = false,
    val timeout: Long = 0
)
