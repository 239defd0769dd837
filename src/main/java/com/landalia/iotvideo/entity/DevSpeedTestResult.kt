/*
 * Holds one device speed test outcome; every field is mutable and has a default, so an instance
 * can be created empty and filled in later.
 */
package com.landalia.iotvideo.entity

data class DevSpeedTestResult(
    var deviceId: String? = null ,
    var errCode: Int = 0 ,
    /**
     * 链接类型
     */
    var linkType: Int = 0 ,
    /**
     * 带宽
     */
    var bandWidth: Double = 0.0 ,
    /**
     * 抖动
     */
    var jitter: Double = 0.0 ,

    /**
     * 丢包率 （丢包个数/发包个数）
     */
    var lostPer: Double = 0.0 ,

    /**
     * 丢包次数
     */
    var lostCnt: Int = 0 ,

    /**
     * 总发包次数
     */
    var totalCnt: Int = 0
)
