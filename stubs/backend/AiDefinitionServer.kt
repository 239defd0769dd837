/*
 * Stand-in for the IoT open API's AI-definition (super-resolution) support of the phones (openapi/v2/user/ies/support):
 * it keeps, by phone model, each stream size the phones of that model reported with its status (report), and lists
 * them with the sizes the service allows (whiteList); the stream sizes each camera was reported to play with it (device/report,
 * with the camera's device type); and the cameras' AI-definition plans (ies): a free use (trial) takes one
 * of the camera's free uses left, refused with 10001 (chosen) when none is left or the camera has no plan here.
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

    /** A camera's reported stream size, with its device type (the app's SRReportDeviceType). */
    data class DeviceReport(val deviceType: Int, val width: Int, val height: Int)

    /** The cameras' reports, by device id. */
    val deviceReports = ConcurrentHashMap<String, MutableSet<DeviceReport>>()

    /** A camera's plan: its support, status and end time, and its free uses in all and left, as the device info answers them. */
    class Plan(val support: Int, val status: Int, val endTime: Int, val totalTimes: Int, var leftTimes: Int)

    /** The plans, by device id (a test's setting, as the operator's). */
    val plans = ConcurrentHashMap<String, Plan>()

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
        server.route("/openapi/v2/user/ies/device/report") { call ->
            deviceReports.getOrPut(call.param("deviceId")!!) { ConcurrentHashMap.newKeySet() } +=
                DeviceReport(call.param("deviceType")!!.toInt(), call.param("width")!!.toInt(), call.param("height")!!.toInt())
            mapOf("code" to 0, "data" to emptyMap<String, Any>())
        }
        server.route("/openapi/v2/user/ies/trial") { call ->
            val plan = plans[call.param("deviceId")]
            val taken = plan != null && synchronized(plan) { (plan.leftTimes > 0).also { if (it) plan.leftTimes-- } }
            if (taken) mapOf("code" to 0, "data" to emptyMap<String, Any>()) else mapOf("code" to 10001, "msg" to "no free use left")
        }
    }

    /** A camera's plan in the device info's ies block, or null for none. */
    fun ies(devId: String): Map<String, Int>? = plans[devId]?.let {
        mapOf("support" to it.support, "status" to it.status, "endTime" to it.endTime, "leftTimes" to it.leftTimes,
            "totalTimes" to it.totalTimes)
    }
}
