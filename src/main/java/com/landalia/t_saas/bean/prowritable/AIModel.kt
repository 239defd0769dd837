/*
 * Wraps AI model settings from JSON key setVal with timestamp t, and reads gesture switches as bit
 * tests.
 */
package com.landalia.t_saas.bean.prowritable

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class AIModel(
    @SerializedName("setVal")
    var aiModelData: AIModelData?,
    @SerializedName("t")
    var time: Long?
) : IJsonEntity {
    // 是否开启了手势识别
    fun hasOpenGesture(): Boolean {
        // Tests bit 0x20 of aiCtrl, so 0x21 gives true; a null anywhere along the chain yields
        // false.
        return aiModelData?.aiCtrl?.let { (it and 0x20) != 0 } == true
    }

    // 是否开启了OK手势
    fun hasOpenOkGesture(): Boolean {
        return aiModelData?.gesture?.okCtrl?.let { (it and 2) != 0 } == true
    }

    // 是否开启了PALM掌心手势
    fun hasOpenPalmGesture(): Boolean {
        return aiModelData?.gesture?.palmCtrl?.let { (it and 2) != 0 } == true
    }

    val currentGestureStatus: AIModelGesture? get() = aiModelData?.gesture
}
