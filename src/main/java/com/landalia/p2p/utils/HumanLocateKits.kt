/*
 * Decodes a packed human-location record into three bounding boxes with 10-bit coordinates, plus
 * the count byte.
 */
package com.landalia.p2p.utils

import com.landalia.p2p.entity.HumanLocateData
import com.landalia.p2p.entity.HumanLocateData.LocateInfo

/**
 * Description:人体定位处理类
 */
object HumanLocateKits {

    fun parseHumanLocate(bytesData: ByteArray): HumanLocateData? {
        // Sixteen bytes are required: one count byte, three high-bit bytes, then three groups of
        // four low bytes at offsets 4 to 15.
        if (bytesData.size < 16) {
            LogUtils2.logDebug("HumanLocateKits", "parseHumanLocate failure:input data invalid")
            return null
        }
        val locateCount = bytesData[0].toInt()
        // Only counts 1 to 3 pass; byte 0 is read as signed, so values 0x80 and above come out
        // negative and fail.
        if (locateCount > 3 || locateCount <= 0) {
            LogUtils2.logDebug("HumanLocateKits", "parseHumanLocate failure:the size of locateCount(value=${locateCount}) is invalid")
            return null
        }
        val infoList: MutableList<LocateInfo> = ArrayList(3)
        // All three slots are decoded even when locateCount is smaller; the count is returned
        // alongside them.
        for (i in 0..2) {
            // Example: a byte of 0x1B gives high bits top 3, bottom 2, left 1 and right 0; with a
            // low byte of 32, top = 32 + 768 = 800.
            val humanDetectInfo = bytesData[i + 1].toInt() and 0xFF
            // top  bottom  left  right 4个定位点，每个点占10bits, 其中高2bits存在(i + 1)byte的bit0 - bit7
            val top = ((bytesData[(i shl 2) + 4].toInt() and 0xFF) shl 0) + (humanDetectInfo and 0x3 shl 8)
            val bottom = ((bytesData[(i shl 2) + 5].toInt() and 0xFF) shl 0) + (humanDetectInfo shr 2 and 0x3 shl 8)
            val left = ((bytesData[(i shl 2) + 6].toInt() and 0xFF) shl 0) + (humanDetectInfo shr 4 and 0x3 shl 8)
            val right = ((bytesData[(i shl 2) + 7].toInt() and 0xFF) shl 0) + (humanDetectInfo shr 6 and 0x3 shl 8)
            infoList.add(LocateInfo(top, bottom, left, right))
        }
        return HumanLocateData(locateCount.toByte(), infoList)
    }

}
