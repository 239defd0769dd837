/*
 * Bit flags for resource types: VIDEO masks bits 0–11, IMAGE masks bits 12–19, and ALL (-1) sets
 * every bit.
 */
package com.landalia.iotvideo.resource

/**
 * 资源类型（位掩码）
 */
object ResType {
    const val VIDEO_AOV = 0x0001
    const val VIDEO_TLR = 0x0002
    const val VIDEO_ALARM = 0x0008
    const val VIDEO_NAS = 0x0004
    const val VIDEO = 0x0FFF
    const val IMAGE_THUMBNAIL = 0x1000
    const val IMAGE_MANUAL = 0x2000
    const val IMAGE = 0xFF000
    const val ALL = -1
}
