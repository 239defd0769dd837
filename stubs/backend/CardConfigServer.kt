/*
 * Stand-in for the value-added-service server's device configuration (vas/ja/v2/vas/app/devconfig/query, HttpMethods.queryCardConfig):
 * it keeps each camera's 4G card settings as the operator set them (its purchase page, "purchaseUrl") and answers a camera's
 * settings, none for a camera it holds nothing for; and each 4G card's top-up page by its ICCID (fourcard/queryPurchaseUrl), none for
 * a card it does not know; and a SIM's state by its ICCID (dataservice/h5/query/app/sim/state): one of the platform's own cards,
 * active or not, as set there, and any other card another operator's.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class CardConfigServer(server: BackendServer) {
    /** The card settings, by device id. */
    val configs = ConcurrentHashMap<String, Map<String, String>>()

    /** The top-up pages, by ICCID. */
    val purchaseUrls = ConcurrentHashMap<String, String>()

    /** The platform's own 4G cards, by ICCID: whether each is active. */
    val ownCards = ConcurrentHashMap<String, Boolean>()

    init {
        server.route("/openapi/v2/user/device/fourcard/queryPurchaseUrl") { call ->
            val iccId = call.param("iccId")
            mapOf("code" to 0, "data" to purchaseUrls[iccId]?.let { mapOf("iccId" to iccId, "purchaseUrl" to it) })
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
