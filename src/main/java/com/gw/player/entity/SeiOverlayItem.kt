/*
 * Holds one polygon overlay record of a frame. It overrides equals and hashCode so that two items
 * with identical vertex values compare equal and hash alike. The generated versions would compare
 * the FloatArray by reference.
 */
package com.gw.player.entity

/**
 * 单组多边形叠加项（一帧内可有多组，与 [SeiOverlay] 配合使用）。
 *
 * @param kind 规则类型，取值见 [SeiOverlayKind]
 * @param vertexes 顶点 x、y 坐标交替排列，归一化到 0..1；个数为偶数
 * @param lineWay 线型，取值同 [com.gw.player.constants.DrawLineWay] 的 value
 */
data class SeiOverlayItem(
    val kind: Int,
    val lineWay: Int,
    val vertexes: FloatArray,
    val itemId: Long,
    val objectType: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeiOverlayItem) return false
        if (kind != other.kind) return false
        if (lineWay != other.lineWay) return false
        // contentEquals compares float values one by one, so arrays of different lengths are
        // unequal.
        if (!vertexes.contentEquals(other.vertexes)) return false
        if (itemId != other.itemId) return false
        if (objectType != other.objectType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = kind
        result = 31 * result + lineWay
        result = 31 * result + vertexes.contentHashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + objectType
        return result
    }
}
