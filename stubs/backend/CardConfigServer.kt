/*
 * Stand-in for the value-added-service server's device configuration (vas/ja/v2/vas/app/devconfig/query, HttpMethods.queryCardConfig):
 * it keeps each camera's 4G card settings as the operator set them (its purchase page, "purchaseUrl") and answers a camera's
 * settings, none for a camera it holds nothing for.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class CardConfigServer(server: BackendServer) {
    /** The card settings, by device id. */
    val configs = ConcurrentHashMap<String, Map<String, String>>()

    init {
        server.route("/vas/ja/v2/vas/app/devconfig/query") { call ->
            mapOf("error_code" to "0", "code" to 0, "data" to configs[call.param("device_id")].orEmpty())
        }
    }
}
