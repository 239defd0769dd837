/*
 * Key prefixes for per-feature AI entries; each is followed by a feature index, so rect_x_ plus 2
 * gives rect_x_2.
 */
package com.gw.player.entity

/**
 * AI 媒体数据的键前缀
 */
object AiMediaDataKeys {
    internal const val CONFIDENCE = "confidence_"//可信度、识别/匹配的成功概率
    internal const val TYPE = "type_"
    internal const val SOURCE_ID = "source_id_"
    internal const val RECT_X = "rect_x_"
    internal const val RECT_Y = "rect_y_"
    internal const val RECT_W = "rect_w_"
    internal const val RECT_H = "rect_h_"
}
