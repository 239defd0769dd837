package com.gw.gwiotapi.entities

class AlarmOptions protected constructor() : BaseOptions(null) {
    /**
     * A missing key makes a read throw. For startTime, a key present with a null value reads as
     * null.
     */
    lateinit var deviceValues: MutableMap<String, Any?>

    var device: IDevice by deviceValues

    lateinit var alarmIdValues: MutableMap<String, Any?>

    var alarmId: String by alarmIdValues
    lateinit var startTimeValues: MutableMap<String, Any?>

    var startTime: Long? by startTimeValues

}
