package com.gw.gwiotapi.entities

/**
 * Each property reads and writes its own map under the property's name, so a read fails if that
 * key is absent.
 */
class EventOptions protected constructor() : BaseOptions(null) {

    lateinit var deviceValues: MutableMap<String, Any?>

    var device: IDevice by deviceValues
    lateinit var eventIdValues: MutableMap<String, Any?>

    var eventId: String by eventIdValues

}
