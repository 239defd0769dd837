/*
 * Gson-mapped timed-switch settings in which setVal pairs a SwitchTime schedule with the
 * timeSwitchEn state, and support() and hasOpen() read that state to tell whether the feature
 * exists and whether it is on.
 */
package com.landalia.t_saas.bean.prowritable

import androidx.annotation.Keep
import com.landalia.lib_json_kit.GsonUtils
import com.google.gson.annotations.SerializedName

@Keep
data class TimeSwitchParm(
    @SerializedName("setVal")
    var setVal: SetVal?,
    @SerializedName("t")
    var t: Int?
) {

    @Keep
    data class SetVal(
        @SerializedName("switchTime")
        var switchTime: SwitchTime?,
        @SerializedName("timeSwitchEn")
        var timeSwitchEn: Int?
    ) {
        /**
         * Any value other than 0 counts as supported, including null and values outside 0 to 2.
         */
        fun support(): Boolean {
            // 不存在时视为支持
            if (timeSwitchEn == null) return true

            // 0: 不支持
            if (timeSwitchEn == 0)
                return false

            // 1: 关闭
            // 2: 打开
            return true
        }

        /**
         * Only 2 returns true: 0 fails support(), and null or 1 fail the check below.
         */
        fun hasOpen(): Boolean {
            // 不支持默认关闭
            if (!support()) return false
            return timeSwitchEn != null && timeSwitchEn == 2
        }

        /**
         * Prints the JSON form from GsonUtils instead of the default data-class text.
         */
        override fun toString(): String {
            return GsonUtils.toJson(this)
        }
    }

    @Keep
    data class SwitchTime(
        @SerializedName("onTime")
        var onTime: Int?,
        @SerializedName("offTime")
        var offTime: Int?,
        @SerializedName("weekdayEn")
        var weekdayEn: Int?
    )
}
