/*
 * Forwards tracking events to the send hook in the common config. The group, key-value and
 * vararg-pair overloads each build a TrackingData and funnel into send(data).
 */
package com.prinodex.kmpbase.common.tracking

import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.tracking.TrackingData
import com.prinodex.kmpbase.common.entity.tracking.TrackingGroup
import com.prinodex.kmpbase.common.entity.tracking.TrackingKey
import com.prinodex.kmpbase.common.entity.tracking.TrackingValue

object TrackingDataSender {

    fun send(data: TrackingData) {
        // If commonConfig or its sendTrackingData hook is null, the event is silently dropped.
        CommonModule.commonConfig?.sendTrackingData?.invoke(data)
    }

    fun send(group: TrackingGroup) {
        send(TrackingData(group = group))
    }

    fun send(group: TrackingGroup, key: TrackingKey, value: TrackingValue) {
        send(TrackingData(group, key, value))
    }

    fun send(group: TrackingGroup, vararg kvs: Pair<TrackingKey, TrackingValue>) {
        send(TrackingData(group = group, *kvs))
    }
}
