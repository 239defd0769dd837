package com.gw.gwiotapi.entities

class AlarmOptions protected constructor() : BaseOptions(null) {
    /**
     * Each map is the options' own value map, so a missing key reads as null.
     */
    var deviceValues: MutableMap<String, Any?> = valueMap()

    var device: IDevice by deviceValues

    var alarmIdValues: MutableMap<String, Any?> = valueMap()

    var alarmId: String by alarmIdValues
    var startTimeValues: MutableMap<String, Any?> = valueMap()

    var startTime: Long? by startTimeValues

}
