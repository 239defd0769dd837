package com.gw.player.entity

/**
 * AI 检测框
 */
data class AiFeatureRect(
    var rect: GwRect = GwRect(),//矩阵框
    var confidence: Float = 0f,//可信度、识别/匹配的成功概率
    /**
     * 告警或 AI 标志类型
     */
    var type: Long = 0L,
    var sourceId: Long = 0L,
    var isValid: Boolean = false//是否利用这个几何框渲染 ui
)
