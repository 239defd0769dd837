package com.gw.player.tracking

import com.gw.player.entity.GwRectData

/**
 * 截图请求参数
 *
 * @param quality 截图质量，默认 0.8
 * @param rect 矩形区域
 * @param filePath 保存路径（含文件名和扩展名），仅 saveImageToPath 时有效
 */
data class SnapshotRequest(
    val quality: Float = 0.8f,
    val rect: GwRectData<Float>,
    val filePath: String? = null
)
