/*
 * Component API for reporting a device alarm with its path, integer codes, ids, source and time,
 * and for reading back an integer alarm state.
 */
package com.landalia.api_backstage_task.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.g_event.GEventApiImpl")
interface IGEventApi : LifecycleMountable {

    /**
     * Every parameter is non-null and has no default, so callers must supply all eleven.
     */
    fun gDevAlarmingWithPath(
        path: String,
        type: Int,
        channel: Int,
        level: Int,
        status: Int,
        eventType: Int,
        deviceId: String,
        from: String,
        eventId: String,
        time: String,
        id: Int,
    )

    fun getGDevAlarmState(): Int
}
