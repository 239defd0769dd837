/*
 * Gson-mapped parameter holding a nested setVal object of three nullable integer settings and a
 * top-level integer t; @Keep stops shrinking from removing or renaming the classes.
 */
package com.landalia.t_saas.bean.prowritable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecordEventSettingParam(
    @SerializedName("setVal")
    var setVal: SetVal?,
    @SerializedName("t")
    var t: Int?
) {
    /**
     * Every field is nullable, so keys absent from the JSON arrive as null.
     */
    @Keep
    data class SetVal(
        @SerializedName("eventParamEn")
        var eventParamEn: Int?,
        @SerializedName("intervalTime")
        var intervalTime: Int?,
        @SerializedName("recordTime")
        var recordTime: Int?
    )
}
