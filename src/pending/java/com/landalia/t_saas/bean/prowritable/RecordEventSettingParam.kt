package com.landalia.t_saas.bean.prowritable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class RecordEventSettingParam(
    @c_2("setVal")
    var setVal: SetVal?,
    @c_2("t")
    var t: Int?
) {
    @Keep
    data class SetVal(
        @c_2("eventParamEn")
        var eventParamEn: Int?,
        @c_2("intervalTime")
        var intervalTime: Int?,
        @c_2("recordTime")
        var recordTime: Int?
    )
}
