/*
 * Stand-in for the IoT open API's account requests (openapi/app/user/...) of the sign-in and register pages: it keeps its
 * users (e-mail or mobile, the password as the app sends it, access id and token), puts each one-time code it sends in
 * an outbox in place of the mail or SMS, checks the code on verify and on register, refuses a second register of an
 * account (10902021 e-mail, 10902020 mobile) and a wrong code (10902009), signs a user in with the right password only
 * (10902011 otherwise), sets a new password with the code sent to the account (forgotPwd: type 1 mobile, 2 e-mail), and answers the account info of the session whose access id the request carries (10902004, no
 * such account, for an access id it does not hold). A signed-in user binds another e-mail or mobile (with its password,
 * when one is sent) with the code sent to it, and renews the access token, valid a week. Its config lists no phone regions
 * and no regions without e-mail. A user closes the account with its password (10902011 otherwise), and the reason given is
 * kept; a signed-in user reads and sets its switches (the improvement plan); a signed-in user confirms the sign-in of a PC that shows a QR code (loginScanQrcode; 11044 for a code no PC waits on).
 * A sign-in keeps the phone it came from (x-iotvideo-uniqueid): a request of that user from another phone is refused with
 * 10026 (signed in elsewhere).
 * Third-party sign-in (login/third): the token a provider's SDK hands stands for that provider's user. A user linked to it
 * signs in; any other gets firstLogin with a union id token, with which thirdBind links it to an account given with its
 * password (10902011 otherwise) and signs that account in. An account already linked to another user of that provider is
 * relinked only when the app asks to cover the link (10903021 otherwise); 10903009 for a union id token it did not give.
 * With the union id token, thirdRegist makes a new account for that third-party user instead (the password and region given,
 * no e-mail or mobile), linked to it, and signs it in. The IP-region query (ipAddrQuery) answers [ipRegion].
 * A signed-in user signs out (logout): its session's token ends, and a request with it is refused as from no account (10902004);
 * the next sign-in gives a new one. The Me tab's coins (memberPoints/task/entrance) are the account's [User.coins], always shown.
 */
package backend

import com.landalia.p2p.GwCameraStandIn
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AccountServer(server: BackendServer) {
    /** One account; [pwd] is kept as the app sends it (its MD5). */
    data class User(val accessId: Int, var email: String?, var mobile: String?, var pwd: String, val regRegion: String, var nick: String = "") {
        val userId: Int get() = Int.MIN_VALUE + accessId
        /** 128 characters, as the app splits it: the first 96 the token it sends, the last 32 its signing key. */
        var accessToken: String = newToken()
        /** The user's switches (v2/user/device/switchQuery and switchUpdate), status by type; 0 until set. */
        val switches = ConcurrentHashMap<String, Int>()
        /** The phone of the latest sign-in (its x-iotvideo-uniqueid); null until one signs in with it. */
        var phone: String? = null
        /** The third-party users linked to the account, by the app's third type (WeChat 1, Facebook 4, LINE 5). */
        val thirdIds = ConcurrentHashMap<Int, String>()
        /** The legacy session ids and the P2P verify codes. */
        var sessionId = newNumber()
        val sessionId2 = newNumber()
        val vcode1 = newNumber()
        val vcode2 = newNumber()
        /** The tokens of its ended sessions (logout), as the app sends them. */
        val endedTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** The account's coins (memberPoints), and whether the AI assistant's entry is on for it (the device list's calriNixEnabled). */
        @Volatile var coins = 0
        @Volatile var calriNixEnabled = false
    }

    val users = CopyOnWriteArrayList<User>()

    /** The one-time codes sent, by e-mail address or mobile number: what the user reads in the mail or SMS. */
    val outbox = ConcurrentHashMap<String, String>()

    /** The closed accounts' reasons, by user id. */
    val closedReasons = ConcurrentHashMap<String, String>()

    /** The QR codes PCs show, waiting for a signed-in user to confirm, and the user id each confirmed one signs in. */
    val pcQrcodes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val pcSignedIn = ConcurrentHashMap<String, String>()

    /** The region the server places the caller's address in (ipAddrQuery); null, none known, unless a test sets one. */
    @Volatile var ipRegion: String? = null

    /** The third-party users that signed in unlinked (third type and user), by the union id token they were given. */
    private val unlinked = ConcurrentHashMap<String, Pair<Int, String>>()

    init {
        // The P2P server knows each user's session by its user id (the sign bit aside, as the legacy ids set it or not).
        GwCameraStandIn.accounts = { id -> users.find { it.userId and Int.MAX_VALUE == id and Int.MAX_VALUE }?.run { listOf(sessionId, sessionId2, vcode1, vcode2).map(String::toInt) } }
        server.route("/openapi/app/user/getConfig") { ok(emptyMap<String, Any>()) }
        server.route("/openapi/app/user/sendEmailCode") { call -> send(call.param("email")) }
        server.route("/openapi/app/user/sendSmsCodeSecure") { call -> send(call.param("mobile")) }
        server.route("/openapi/app/user/verifyCode") { call ->
            if (codeOf(call) == call.param("vcode")) ok(emptyMap<String, Any>()) else fail(10902009)
        }
        server.route("/openapi/app/user/emailRegist") { call -> register(call, call.param("email"), null) }
        server.route("/openapi/app/user/regist") { call -> register(call, null, call.param("mobile")) }
        server.route("/openapi/app/user/forgotPwd") { call ->
            val user = users.find { if (call.param("type") == "1") it.mobile == call.param("mobile") else it.email == call.param("email") }
            when {
                codeOf(call) != call.param("vcode") -> fail(10902009)
                user == null -> fail(10902004)
                else -> {
                    user.pwd = call.param("newPwd").orEmpty()
                    outbox.remove(user.mobile.takeIf { call.param("type") == "1" } ?: user.email)
                    ok(emptyMap<String, Any>())
                }
            }
        }
        server.route("/openapi/app/user/login/account") { call ->
            val user = when (call.param("loginMode")) {
                "email" -> users.find { it.email == call.param("email") }
                "mobile" -> users.find { it.mobile == call.param("mobile") }
                else -> users.find { it.userId.toString() == call.param("userId") }
            }
            if (user == null || user.pwd != call.param("pwd")) fail(10902011) else ok(login(user.apply { phone = call.header("x-iotvideo-uniqueid") }))
        }
        server.route("/openapi/app/user/login/third") { call ->
            val third = call.param("thirdType")!!.toInt() to call.param("thirdData")!!
            val user = users.find { it.thirdIds[third.first] == third.second }
            if (user != null) return@route ok(login(user.apply { phone = call.header("x-iotvideo-uniqueid") }))
            val unionIdToken = UUID.randomUUID().toString()
            unlinked[unionIdToken] = third
            ok(mapOf("firstLogin" to true, "unionIdToken" to unionIdToken))
        }
        server.route("/openapi/app/user/thirdBind") { call ->
            val third = unlinked[call.param("unionIdToken")] ?: return@route fail(10903009)
            val user = users.find { it.userId.toString() == call.param("userId") }.takeIf { call.param("bindMode") == "userId" }
                ?: users.find { it.email == call.param("email") }.takeIf { call.param("bindMode") == "email" }
                ?: users.find { it.mobile == call.param("mobile") }.takeIf { call.param("bindMode") == "mobile" }
            if (user == null || user.pwd != call.param("pwd")) return@route fail(10902011)
            if (user.thirdIds[third.first] != null && call.param("coverBind") != "true") return@route fail(10903021)
            user.thirdIds[third.first] = third.second
            unlinked.remove(call.param("unionIdToken"))
            ok(login(user.apply { phone = call.header("x-iotvideo-uniqueid") }))
        }
        server.route("/openapi/app/user/thirdRegist") { call ->
            val third = unlinked.remove(call.param("unionIdToken").orEmpty()) ?: return@route fail(10903009)
            val user = User(users.size + 1, null, null, call.param("pwd").orEmpty(), call.param("regRegion").orEmpty())
            user.thirdIds[third.first] = third.second
            users += user
            ok(login(user.apply { phone = call.header("x-iotvideo-uniqueid") }))
        }
        server.route("/openapi/v2/user/ipAddrQuery") { ok(mapOf("ipRegion" to ipRegion)) }
        server.route("/openapi/app/user/infoQuery") { call ->
            val user = userOf(call)
            if (user == null) notSignedIn(call) else ok(mapOf("nick" to user.nick, "email" to user.email, "mobile" to user.mobile, "state" to if (user.pwd.isEmpty()) 0 else 1))
        }
        server.route("/openapi/app/user/refreshUserToken") { call ->
            val user = userOf(call) ?: return@route notSignedIn(call)
            user.accessToken = newToken()
            ok(mapOf("accessId" to user.accessId.toString(), "accessToken" to user.accessToken, "expireTime" to expireTime(), "terminalId" to ""))
        }
        server.route("/openapi/app/user/accountBind") { call ->
            val user = userOf(call)
            val email = call.param("email")
            val mobile = call.param("mobile")
            when {
                user == null -> notSignedIn(call)
                codeOf(call) != call.param("vcode") -> fail(10902009)
                email != null && users.any { it.email == email } -> fail(10902021)
                mobile != null && users.any { it.mobile == mobile } -> fail(10902020)
                else -> {
                    if (email != null) user.email = email
                    if (mobile != null) user.mobile = mobile
                    call.param("pwd")?.takeIf { it.isNotEmpty() }?.let { user.pwd = it }
                    outbox.remove(mobile ?: email)
                    ok(emptyMap<String, Any>())
                }
            }
        }
        server.route("/openapi/v2/user/device/switchQuery") { call ->
            val user = userOf(call) ?: return@route notSignedIn(call)
            ok(mapOf("status" to (user.switches[call.param("type")] ?: 0)))
        }
        server.route("/openapi/v2/user/device/switchUpdate") { call ->
            val user = userOf(call) ?: return@route notSignedIn(call)
            user.switches[call.param("type")!!] = call.param("status")!!.toInt()
            ok(emptyMap<String, Any>())
        }
        server.route("/openapi/app/user/unregist") { call ->
            val user = users.find { it.userId.toString() == call.param("userId") } ?: return@route fail(10902004)
            if (user.pwd != call.param("pwd")) return@route fail(10902011)
            users -= user
            closedReasons[user.userId.toString()] = call.param("reasonDesc").orEmpty()
            ok(emptyMap<String, Any>())
        }
        server.route("/openapi/app/user/logout") { call ->
            val user = userOf(call) ?: return@route notSignedIn(call)
            user.endedTokens += tokenOf(call) ?: user.accessToken.take(96)
            user.accessToken = newToken()
            ok(emptyMap<String, Any>())
        }
        server.route("/openapi/memberPoints/task/entrance") { call ->
            val user = userOf(call) ?: return@route notSignedIn(call)
            ok(mapOf("display" to true, "coins" to user.coins))
        }
        server.route("/openapi/app/user/login/loginScanQrcode") { call ->
            val userId = call.param("userId")
            if (users.none { it.userId.toString() == userId } || !pcQrcodes.remove(call.param("qrcodeToken"))) return@route fail(11044)
            pcSignedIn[call.param("qrcodeToken")!!] = userId!!
            ok(emptyMap<String, Any>())
        }
    }

    private fun send(account: String?): Any {
        if (account.isNullOrEmpty()) return fail(10901020)
        outbox[account] = (100_000..999_999).random().toString()
        return ok(emptyMap<String, Any>())
    }

    /** The signed-in user whose access id the request carries, unless its token ended or the request comes from another phone than its sign-in. */
    fun userOf(call: BackendServer.Call) = users.find { it.accessId.toString() == call.header("x-iotvideo-accessid") }
        ?.takeIf { tokenOf(call) !in it.endedTokens }
        ?.takeIf { it.phone == null || call.header("x-iotvideo-uniqueid").let { phone -> phone == null || phone == it.phone } }

    /** 10026 when the request's account signed in on another phone, else 10902004 (no such account, or its session ended). */
    private fun notSignedIn(call: BackendServer.Call) =
        fail(if (users.any { it.accessId.toString() == call.header("x-iotvideo-accessid") && tokenOf(call) !in it.endedTokens }) 10026 else 10902004)

    /** The token the request carries (the IoT client's or the account client's header), the first 96 characters of the access token. */
    private fun tokenOf(call: BackendServer.Call) = call.header("x-iotvideo-token") ?: call.header("x-iotvideo-accesstoken")

    private fun codeOf(call: BackendServer.Call) = outbox[call.param("mobile") ?: call.param("email").orEmpty()]

    private fun register(call: BackendServer.Call, email: String?, mobile: String?): Any {
        if (codeOf(call) != call.param("vcode")) return fail(10902009)
        if (email != null && users.any { it.email == email }) return fail(10902021)
        if (mobile != null && users.any { it.mobile == mobile }) return fail(10902020)
        val user = User(users.size + 1, email, mobile, call.param("pwd").orEmpty(), call.param("regRegion").orEmpty())
        users += user
        outbox.remove(email ?: mobile)
        return ok(login(user))
    }

    private fun login(user: User) = mapOf(
        "accessId" to user.accessId.toString(), "accessToken" to user.accessToken, "userId" to user.userId.toString(),
        "regRegion" to user.regRegion, "nick" to user.nick, "expireTime" to expireTime(),
        "sessionId" to user.sessionId, "sessionId2" to user.sessionId2, "vcode1" to user.vcode1, "vcode2" to user.vcode2,
    )

    /** A week from now, in seconds. */
    private fun expireTime() = System.currentTimeMillis() / 1000 + 7 * 24 * 3600

    private fun ok(data: Any) = mapOf("code" to 0, "data" to data)

    private fun fail(code: Int) = mapOf("code" to code, "msg" to "")
}

private fun newToken() = UUID.randomUUID().toString().replace("-", "").repeat(4)

private fun newNumber() = (1..1_000_000_000).random().toString()
