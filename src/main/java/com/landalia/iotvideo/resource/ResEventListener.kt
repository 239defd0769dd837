/*
 * A single callback receives a device id, an event type and a resource that may be null.
 */
package com.landalia.iotvideo.resource

interface ResEventListener {
    fun onResourceEvent(deviceId: String, type: ResEventType, resource: ResItem?)
}
