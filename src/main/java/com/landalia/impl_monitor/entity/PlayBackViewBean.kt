/*
 * Keeps its EventInfo private and exposes it read-only as event, with flags for first and last
 * position.
 */
package com.landalia.impl_monitor.entity

import com.landalia.alarm_adapter.entity.EventInfo

data class PlayBackViewBean (
    private val eventInfo: EventInfo,
    val isFirstEvent:Boolean,
    val isLastEvent:Boolean
){
    val event:EventInfo get() = eventInfo
    override fun toString(): String {
        return "PlayBackViewBean(eventInfo=$eventInfo, isFirstEvent=$isFirstEvent, isLastEvent=$isLastEvent)"
    }
}
