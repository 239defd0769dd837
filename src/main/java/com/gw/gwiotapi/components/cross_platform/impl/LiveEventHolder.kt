/*
 * Singleton component holding one mutable page-event live event; every getLiveEvent call returns
 * that same instance, so all callers share it.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import com.gw.gwiotapi.entities.PageEvent
import com.gw.gwiotapi.livedata.MutableLiveEvent

object LiveEventHolder: Component {
    private val liveEvent = MutableLiveEvent<PageEvent>()
    fun getLiveEvent(): MutableLiveEvent<PageEvent> = liveEvent
}
