/*
 * Stand-in for the IoT open API's preset positions of the cameras (openapi/app/user/device/preset): it keeps each
 * camera's positions with their names and pictures (the picture's resource id, the imgName the app sends, or a COS bucket
 * and path); addPosition
 * adds one under a new id, deletePosition removes the ids given, listPosition lists a camera's positions.
 */
package backend

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class PresetServer(server: BackendServer) {
    /** A position; its picture a resource id, or (resId null) an object in COS: its bucket and path. */
    data class Position(val positionId: Int, val devId: String, val positionName: String, val resId: String?,
                        val bucketName: String? = null, val imgPath: String? = null)

    val positions = CopyOnWriteArrayList<Position>()

    private val lastId = AtomicInteger()

    init {
        server.route("/openapi/app/user/device/preset/addPosition") { call ->
            val position = Position(lastId.incrementAndGet(), call.param("devId")!!, call.param("positionName").orEmpty(), call.param("imgName").orEmpty())
            positions += position
            ok(mapOf("positionId" to position.positionId))
        }
        server.route("/openapi/app/user/device/preset/deletePosition") { call ->
            val ids = call.json!!.getAsJsonArray("positionIds").map { it.asInt }
            positions.removeIf { it.devId == call.param("devId") && it.positionId in ids }
            ok(emptyMap<String, Any>())
        }
        server.route("/openapi/app/user/device/preset/listPosition") { call ->
            ok(positions.filter { it.devId == call.param("devId") }.map {
                mapOf("positionId" to it.positionId, "positionName" to it.positionName, "resId" to it.resId,
                    "bucketName" to it.bucketName, "imgPath" to it.imgPath)
            })
        }
    }

    private fun ok(data: Any) = mapOf("code" to 0, "data" to data)
}
