/*
 * Stand-in for the IoT open API's camera time zones (openapi/timeArea/device): the time zone the app sets for a camera
 * (timeSyn: its offset in seconds and the area's name), kept by device id, and the query of a camera's (no data for a
 * camera never set).
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class TimeAreaServer(server: BackendServer) {
    /** The time zones, by device id: the offset in seconds east of UTC and the area's name. */
    val timeZones = ConcurrentHashMap<String, Pair<Int, String>>()

    init {
        server.route("/openapi/timeArea/device/timeSyn") { call ->
            timeZones[call.param("devId")!!] = call.param("timeZone")!!.toInt() to call.param("timeArea").orEmpty()
            mapOf("code" to 0)
        }
        server.route("/openapi/timeArea/device/timeQuery") { call ->
            mapOf("code" to 0, "data" to timeZones[call.param("devId")]?.let { mapOf("timeZone" to it.first, "timeArea" to it.second) })
        }
    }
}
