/*
 * Declares the registration-region event; its region_name key defines no fixed values.
 */
package com.prinodex.kmpbase.common.entity.tracking

object RegionGetName : TrackingGroup(
    "Region_GetName",
    "确认注册地",
) {

    data object RegionName : TrackingKey("region_name", "地名")
}
