/*
 * Search payload holding a nullable alarm list and a nullable disable integer.
 */
package com.landalia.t_saas.bean.http

import com.landalia.lib_json_kit.IJsonEntity

data class SearchAlarmData(var list: List<IotEventInfo.Info.AlarmInfo>?, var disable: Int?) : IJsonEntity {

}
