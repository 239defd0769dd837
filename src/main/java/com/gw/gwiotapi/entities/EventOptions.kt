package com.gw.gwiotapi.entities

/**
 * Each property reads and writes the options' value map under the property's name, so a read
 * gives null if that key is absent.
 */
class EventOptions protected constructor() : BaseOptions(null) {

    var deviceValues: MutableMap<String, Any?> = valueMap()

    var device: IDevice by deviceValues
    var eventIdValues: MutableMap<String, Any?> = valueMap()

    var eventId: String by eventIdValues

}
