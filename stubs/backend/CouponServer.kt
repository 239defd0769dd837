/*
 * Stand-in for the IoT open API's coupon summary (openapi/coupon/view/info) of the "Me" tab: how many coupons the platform
 * gave each user (none until given), answered to the signed-in user (10902004 otherwise) as countReceived; no corner picture.
 * Coupons are not redeemed here: the purchase pages and the billing stand-in stay unpaid.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class CouponServer(server: BackendServer) {
    /** The coupons each user received, by user id. */
    val received = ConcurrentHashMap<Int, Int>()

    init {
        server.route("/openapi/coupon/view/info") { call ->
            val user = server.accounts.userOf(call) ?: return@route mapOf("code" to 10902004, "msg" to "")
            mapOf("code" to 0, "data" to mapOf("countReceived" to (received[user.userId] ?: 0)))
        }
    }
}
