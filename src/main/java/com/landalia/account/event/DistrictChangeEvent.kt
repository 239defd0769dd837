/*
 * Event carrying a selected district code bean, with KEY_DISTRICT_CHANGE exposed as a constant
 * string key for it.
 */
package com.landalia.account.event

import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_json_kit.IJsonEntity

class DistrictChangeEvent(var mDistrictCodeBean: DistrictCodeList.DistrictCodeBean) : IJsonEntity {
    companion object {
        const val KEY_DISTRICT_CHANGE = "district_change_event"
    }
}
