/*
 * Display data for one work-mode row: type is compared with TYPE_POWER_SAVING or TYPE_NOT_SLEEP,
 * and enable and select drive dimming and selection.
 */
package com.landalia.device_setting.tdevice.workmode

import androidx.annotation.DrawableRes
import com.landalia.lib_json_kit.IJsonEntity

data class WorkModeItem(
    val type :Int,//0 低功耗节电 1 不休眠长续航
    val title: String,
    @DrawableRes val modeImg: Int,
    val explain: String,
    val enable : Boolean = true, //不可用时置灰
    val select: Boolean,
    @DrawableRes val selectBg: Int,
    val imageTip:Int
) : IJsonEntity {
    companion object {
        const val TYPE_POWER_SAVING = 0
        const val TYPE_NOT_SLEEP = 1
    }

}
