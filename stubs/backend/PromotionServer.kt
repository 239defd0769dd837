/*
 * Stand-in for the IoT open API's promotions (openapi/promotion/floatWindow/list): it keeps each camera's
 * float windows (by place, e.g. "listIcon") and lists those of the cameras the request names.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class PromotionServer(server: BackendServer) {
    /** The float windows, by device id: place -> its fields. */
    val floatWindows = ConcurrentHashMap<String, Map<String, Any>>()

    init {
        server.route("/openapi/promotion/floatWindow/list") { call ->
            val asked = call.json!!.getAsJsonArray("deviceList").map { it.asString }
            mapOf("code" to 0, "data" to mapOf("list" to asked.mapNotNull { devId ->
                floatWindows[devId]?.let { mapOf("devId" to devId, "floatWindow" to it) }
            }))
        }
    }
}
