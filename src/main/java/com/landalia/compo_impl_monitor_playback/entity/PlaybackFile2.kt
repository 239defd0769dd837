/*
 * Holds one playback recording's file name, start and end times and record type, with value
 * equality over all four fields and a readable string that shows each time both raw and formatted.
 */
package com.landalia.compo_impl_monitor_playback.entity

import app.datetime2.DateUtils

//回放文件：文件名、起止时间及录像类型
class PlaybackFile2(
    var fileName: String = "",
    var startTime: Long,
    var endTime: Long,
    var recordType: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackFile2) return false

        if (fileName != other.fileName) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (recordType != other.recordType) return false

        return true
    }

    /**
     * Uses the same fields in the same order as equals, so equal objects hash alike; since the
     * fields are var, changing one after use as a map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + recordType.hashCode()
        return result
    }

    /**
     * Both times are also passed through DateUtils for the formatted copies.
     */
    override fun toString(): String {
        return "PlaybackFile(fileName='$fileName', startTime=$startTime, startTimeFormat=${DateUtils.formatDateTimeSeconds(startTime)}, endTime=$endTime, endTimeFormat=${DateUtils.formatDateTimeSeconds(endTime)}, recordType='$recordType')"
    }

}
