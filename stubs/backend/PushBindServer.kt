/*
 * Stand-in for the push bindings: the legacy cloud API's (Users/UploadPushParam.ashx, HttpMethods.bindThirdPush) keeps,
 * for the user of each request (its UserID), the push tokens last bound (Google/FCM and JPush) with the phone's brand
 * code, and answers error_code 0; the T cameras' offline-push registration (offlinePush/register and unregister, over
 * HTTP via P2P: lib_saas AlarmPushService) keeps each terminal's push tokens and vendor channel until it unregisters.
 * The IoT open API's push settings (paasProxy/usr/push/setting/getAll): each signed-in user's switches, as the bit field
 * devOfflineNotifyEna (bit 0 offline, 1 online events, 2 online operations); all on (7) for a user it holds none for;
 * setDevOfflineNotifyEna stores the user's switches as sent.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class PushBindServer(server: BackendServer) {
    data class Binding(val googleId: String?, val jPushId: String?, val brand: String?)

    /** The bound tokens, by user id. */
    val bindings = ConcurrentHashMap<String, Binding>()

    /** The T offline-push registrations, by terminal id: the fields the app sent. */
    val terminals = ConcurrentHashMap<String, Map<String, String?>>()

    /** The push switches (devOfflineNotifyEna), by user id. */
    val pushSettings = ConcurrentHashMap<Int, Int>()

    init {
        server.route("/Users/UploadPushParam.ashx") { call ->
            bindings[call.param("UserID").orEmpty()] = Binding(call.param("GoogleID"), call.param("JgID"), call.param("Brand"))
            mapOf("error_code" to "0")
        }
        server.route("/offlinePush/register") { call ->
            terminals[call.param("TermId").orEmpty()] = listOf("JpushId", "MfrPushId", "MfrName", "MfrDevModel", "AppId", "Lang")
                .associateWith { call.param(it) }
            mapOf("code" to 0)
        }
        server.route("/offlinePush/unregister") { call ->
            terminals.remove(call.param("TermId").orEmpty())
            mapOf("code" to 0)
        }
        server.route("/openapi/paasProxy/usr/push/setting/getAll") { call ->
            val user = server.accounts.userOf(call) ?: return@route mapOf("code" to 10902004, "msg" to "")
            mapOf("code" to 0, "data" to mapOf("devOfflineNotifyEna" to (pushSettings[user.userId] ?: 7)))
        }
        server.route("/openapi/paasProxy/usr/push/setting/setDevOfflineNotifyEna") { call ->
            val user = server.accounts.userOf(call) ?: return@route mapOf("code" to 10902004, "msg" to "")
            pushSettings[user.userId] = call.param("devOfflineNotifyEna")!!.toInt()
            mapOf("code" to 0)
        }
    }
}
