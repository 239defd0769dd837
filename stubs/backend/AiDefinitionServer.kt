/*
 * Stand-in for the IoT open API's AI-definition (super-resolution) support of the phones (openapi/v2/user/ies/support):
 * it keeps, by phone model, each stream size the phones of that model reported with its status (report), and lists
 * them with the sizes the service allows (whiteList).
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AiDefinitionServer(server: BackendServer) {
    /** One reported stream size and its status. */
    data class Size(val width: Int, val height: Int, val status: Int)

    /** The reports, by phone model ("brand-model"). */
    val reports = ConcurrentHashMap<String, CopyOnWriteArrayList<Size>>()

    /** The stream sizes the service allows. */
    val whiteList = CopyOnWriteArrayList<Map<String, Int>>()

    init {
        server.route("/openapi/v2/user/ies/support/report") { call ->
            val sizes = reports.getOrPut(call.param("model")!!) { CopyOnWriteArrayList() }
            call.json!!.getAsJsonArray("list").map { it.asJsonObject }.forEach { entry ->
                val size = Size(entry["width"].asInt, entry["height"].asInt, entry["status"].asInt)
                sizes.removeIf { it.width == size.width && it.height == size.height }
                sizes += size
            }
            mapOf("code" to 0, "data" to emptyMap<String, Any>())
        }
        server.route("/openapi/v2/user/ies/support/list") { call ->
            mapOf("code" to 0, "data" to mapOf("list" to reports[call.param("model")].orEmpty(), "whiteList" to whiteList))
        }
    }
}
