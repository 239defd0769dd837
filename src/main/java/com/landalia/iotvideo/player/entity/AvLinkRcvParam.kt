package com.landalia.iotvideo.player.entity

/**
 * @property errorCode 错误码
 * @property linkChnId 通道号
 * @property rcvParam 接收参数，默认数组长度 8
 * @property unlockUtc 解锁时间（UTC）
 * @property qualityMask 画质掩码
 */
data class AvLinkRcvParam (
        var errorCode: Int = 0,
        var linkChnId: Int = 0,
        var rcvParam: IntArray = IntArray(8),
        var unlockUtc: Long = 0,
        var qualityMask: Int = 0
)
