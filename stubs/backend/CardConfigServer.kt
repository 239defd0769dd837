/*
 * Stand-in for the value-added-service server's device configuration (vas/ja/v2/vas/app/devconfig/query, HttpMethods.queryCardConfig):
 * it keeps each camera's 4G card settings as the operator set them (its purchase page, "purchaseUrl") and answers a camera's
 * settings, none for a camera it holds nothing for; and each 4G card's top-up page by its ICCID (fourcard/queryPurchaseUrl), none for
 * a card it does not know; and a SIM's state by its ICCID (dataservice/h5/query/app/sim/state): one of the platform's own cards,
 * active or not, as set there, and any other card another operator's. Which cameras have the cloud service (vas/ja/v2/vas/device/support,
 * HttpMethods.getSupportVas): of the cameras asked for (a JSON list of deviceId), each it keeps a cloud-service state for, with that
 * state (status; 2: the camera's model and plan support it, the value the add flow reads) and its cloud-event state (eventStatus, which
 * the device list parses with it: 0, not opened; chosen). Which cameras have AI detection (vas/ja/v2/vas/ai/getDeviceAISupportItem,
 * HttpMethods.getSupportAI, the G device list's refresh): each camera asked for (a JSON list of deviceId and deviceName), with its
 * name and its support: 1 for a camera it keeps in aiCameras, else 0.
 */
package backend

import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap

class CardConfigServer(server: BackendServer) {
    /** The card settings, by device id. */
    val configs = ConcurrentHashMap<String, Map<String, String>>()

    /** The top-up pages, by ICCID. */
    val purchaseUrls = ConcurrentHashMap<String, String>()

    /** The platform's own 4G cards, by ICCID: whether each is active. */
    val ownCards = ConcurrentHashMap<String, Boolean>()

    /** A camera's 4G card: its ICCID and the data hours given with it. */
    data class Card(val iccId: String, val giveFlowHours: Int = 0)

    /** The 4G cards in the cameras, by device id. */
    val cameraCards = ConcurrentHashMap<String, Card>()

    /** The cameras' cloud-service states (the support query's status), by device id. */
    val vasStatus = ConcurrentHashMap<String, String>()

    /** The cameras whose model and plan have AI detection (the AI support query's support 1), by device id. */
    val aiCameras: MutableSet<String> = ConcurrentHashMap.newKeySet()

    init {
        server.route("/vas/ja/v2/vas/device/support") { call ->
            val asked = JsonParser.parseString(call.param("devices")!!).asJsonArray.map { it.asJsonObject["deviceId"].asString }
            mapOf("error_code" to "0", "data" to asked.mapNotNull { id -> vasStatus[id]?.let { mapOf("deviceId" to id, "status" to it, "eventStatus" to "0") } })
        }
        server.route("/vas/ja/v2/vas/ai/getDeviceAISupportItem") { call ->
            val asked = JsonParser.parseString(call.param("devices")!!).asJsonArray.map { it.asJsonObject }
            mapOf("error_code" to "0", "data" to asked.map { val id = it["deviceId"].asString
                mapOf("deviceId" to id, "deviceName" to it["deviceName"]?.asString, "support" to if (id in aiCameras) 1 else 0) })
        }
        server.route("/openapi/v2/user/device/fourcard/queryPurchaseUrl") { call ->
            val iccId = call.param("iccId")
            mapOf("code" to 0, "data" to purchaseUrls[iccId]?.let { mapOf("iccId" to iccId, "purchaseUrl" to it) })
        }
        server.route("/openapi/v2/user/device/fourcard/info") { call ->
            val card = cameraCards[call.param("deviceId")]
            mapOf("code" to 0, "data" to card?.let {
                mapOf("cardType" to if (ownCards.containsKey(it.iccId)) 1 else 2, "iccId" to it.iccId,
                    "purchaseUrl" to purchaseUrls[it.iccId], "giveFlowHours" to it.giveFlowHours)
            })
        }
        server.route("/openapi/dataservice/h5/query/app/sim/state") { call ->
            val active = ownCards[call.param("iccid")]
            mapOf("code" to 0, "data" to mapOf("isGw" to (active != null), "isOnservice" to (active == true), "isActive" to (active == true)))
        }
        server.route("/vas/ja/v2/vas/app/devconfig/query") { call ->
            mapOf("error_code" to "0", "code" to 0, "data" to configs[call.param("device_id")].orEmpty())
        }
    }
}
