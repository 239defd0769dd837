/*
 * Mutable holder for time zone, UTC time and alarm type; the constructor requires non-null values,
 * but the properties can later be set to null.
 */
package app.player

class SeiData(
    timeZone: Int,
    utcTime: Long,
    alarmType: Int
) {
    var timeZone: Int? = timeZone
    var utcTime: Long? = utcTime
    var alarmType: Int? = alarmType

    override fun toString(): String {
        return "SEIData(timeZone=$timeZone, utcTime=$utcTime, alarmType=$alarmType)"
    }
}
