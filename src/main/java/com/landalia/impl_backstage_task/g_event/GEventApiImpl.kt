/*
 * Passes alarm reports straight to AlarmNotifier and reads its current state back as an Int. No
 * fields are stored here, and the mount hooks only call the interface defaults.
 */
package com.landalia.impl_backstage_task.g_event

import app.alarm2.AlarmNotifier
import com.landalia.api_backstage_task.api.IGEventApi

class GEventApiImpl : IGEventApi {
    override fun gDevAlarmingWithPath(
        id: String,
        channelIndex: Int,
        eventId: Int,
        eventType: Int,
        sensorType: Int,
        zoneIndex: Int,
        time: String,
        picture: String,
        userId: String,
        sensorName: String,
        faceId: Int
    ) {
        // The eleven arguments must stay in triggerAlarm's parameter order, because most of them
        // are plain Ints or Strings and a swap would still compile.
        AlarmNotifier.triggerAlarm(
            id, channelIndex, eventId, eventType, sensorType, zoneIndex,
            time, picture, userId, sensorName, faceId
        )
    }

    override fun getGDevAlarmState(): Int {
        return AlarmNotifier.getState()
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }
}
