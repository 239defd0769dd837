/*
 * Gson model of a device time-zone response: the HttpResult subclass carries an optional DataBean
 * holding the zone number and area text.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

data class DeviceTimeZoneEntity(@c_2("data") var data: DataBean? = null) : HttpResult(),
    IJsonEntity {

    data class DataBean(
        @c_2("timeZone") var timeZone: Int = 0,
        @c_2("timeArea") var timeArea: String? = null
    ) : IJsonEntity

}
