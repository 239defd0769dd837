/*
 * Stand-in for the IoT open API's shopping mall (openapi/mall): the mall serves the signed-in users of the regions it keeps
 * (10001 for others); support gives such a user the mall's client id and address, appTicket issues a ticket for the mall
 * page and keeps it.
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class MallServer(server: BackendServer) {
    /** The registration regions the mall serves. */
    val regions: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The tickets issued, by user id. */
    val tickets = ConcurrentHashMap<String, String>()

    init {
        server.route("/openapi/mall/support") { call ->
            if (userServed(server, call) == null) return@route refused()
            mapOf("code" to 0, "data" to mapOf("appClientId" to "mall-client", "url" to "${server.baseUrl}/mall", "isSupport" to true))
        }
        server.route("/openapi/mall/appTicket") { call ->
            val user = userServed(server, call) ?: return@route refused()
            val ticket = UUID.randomUUID().toString().also { tickets[user.userId.toString()] = it }
            mapOf("code" to 0, "data" to mapOf("appTicket" to ticket, "expires" to 3600))
        }
    }

    private fun userServed(server: BackendServer, call: BackendServer.Call) = server.accounts.userOf(call)?.takeIf { it.regRegion in regions }

    private fun refused() = mapOf("code" to 10001, "msg" to "region not served")
}
