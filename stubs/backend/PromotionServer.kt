/*
 * Stand-in for the IoT open API's promotions (openapi/promotion/floatWindow/list): it keeps each camera's
 * float windows (by place, e.g. "listIcon") and lists those of the cameras the request names. The "Me" tab's
 * entrances (promotion/entranceList): the categories of service entrances as the operator set them, none until set (no AI
 * assistant page address and no membership card: the server sells no membership).
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PromotionServer(server: BackendServer) {
    /** The float windows, by device id: place -> its fields. */
    val floatWindows = ConcurrentHashMap<String, Map<String, Any>>()

    /** One entrance of the "Me" tab: its name, icon, page and service type (e.g. "CSS"). */
    data class Entrance(val name: String, val iconUrl: String, val jumpUrl: String, val serviceType: String)

    /** The entrance categories, in order: label -> its entrances. */
    val entrances = CopyOnWriteArrayList<Pair<String, List<Entrance>>>()

    init {
        server.route("/openapi/promotion/floatWindow/list") { call ->
            val asked = call.json!!.getAsJsonArray("deviceList").map { it.asString }
            mapOf("code" to 0, "data" to mapOf("list" to asked.mapNotNull { devId ->
                floatWindows[devId]?.let { mapOf("devId" to devId, "floatWindow" to it) }
            }))
        }
        server.route("/openapi/promotion/entranceList") {
            mapOf("code" to 0, "data" to mapOf("list" to entrances.map { (label, icons) -> mapOf("label" to label, "iconList" to icons) }))
        }
    }
}
