/*
 * Reads the camera switch state from JSON stVal: null or non-positive means not supported,
 * otherwise bit 0 chooses open or closed.
 */
package com.landalia.t_saas.bean.action

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * 是否可以开启摄像头
 */
@Keep
data class CameraOn(
    @JsonName("stVal")
    var stVal: Int?,
    @JsonName("t")
    var t: Int?,
) {
    /**
     * Returns the single bit at position as 0 or 1; value 6 at position 0 gives 0.
     */
    private fun getBitValue(value: Int, position: Int): Int {
        return (value shr position) and 0x1
    }

    // 先判断stVal是否大于0
    // 如果可以访问则再判断stVal的第0位是否为1，0表示关闭，1表示开启
    fun hasOpenCamera(): CameraOnStatus {
        stVal?.let {
            // stVal 2 is positive with bit 0 clear, giving CLOSE; 3 gives OPEN.
            if (it > 0) {
                if (getBitValue(it, 0) == 1) {
                    return CameraOnStatus.OPEN
                }
                return CameraOnStatus.CLOSE
            }
            return CameraOnStatus.NOT_SUPPORT
        }
        return CameraOnStatus.NOT_SUPPORT
    }

    // 判断是否支持摄像头功能
    fun support(): Boolean {
        return stVal?.let { return it > 0 } ?: false
    }
}
