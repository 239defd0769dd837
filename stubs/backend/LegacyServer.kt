/*
 * Stand-in for the legacy cloud API (com/cydara/http/HttpService, `*.ashx`) of the G accounts: the account server's users
 * (AccountServer), whose legacy session the requests carry (UserID, the user id without its sign bit after a "0", and
 * SessionID, as the app sends them): IsAccountExisted; UpdateSafeSet's GetParam answers the session's e-mail and mobile;
 * ModifyPwd changes the password of the session's user, with the right old password's MD5 only, 10902003 otherwise, and
 * starts a new session. A request without the session of a user answers 10902012 (session invalid, on which the app signs out). And the cameras bound to the
 * account (Relationship: AddDevice binds one, DeleteDevice and DeleteOwnerInfo remove it, GetGuestList lists its guests
 * and its pending invitations, each with the time it was added (CreateTime, UTC, in the form the app's guest list parses);
 * ModifyDevice keeps the record's modify time, name and version, a version of "0" leaving the version as it was, as the app reads it; the name is the one the account's device list answers). A camera's owner's shares by invite code ([shares]):
 * the owner's share link of a camera the account holds (Relationship/GetShareLink, by QR code: a link of type 1 with the camera, a new
 * invite code, the owner's name, the permission given and its expiry, 600 s, chosen); the owner's lookup of a guest's account
 * (Relationship/GetGuestInfo: by e-mail, mobile or number, its number as the app sends user ids, its name and the expiry an invitation
 * made now gets; 10902011 for an account it does not know); the owner's share with an account (GetShareLink with GuestID, the guest's
 * number): the guest becomes the camera's pending guest under the name given (GuestRemark), and the P2P server (GwCameraStandIn.share)
 * tells the guest's app, with the invite code, the permission, the owner's name, AppendMsg and Extension as sent; a guest's accept
 * (Relationship/GetSharedDevInfo) of a share not expired answers the camera, its name and permission, makes the request's user one of
 * the camera's guests (no longer a pending one) and puts the camera on the guest's device list (DeviceServer) with that permission and the camera's password from its owner's record, under
 * the guest's number (its raltara block), and uses the share up.
 * A G camera's owner bind after its add (Relationship/BindOwner): the camera's owner becomes the user of the request (UserID),
 * and the camera joins the account's device list (DeviceServer), under its remark name, with the password, permission and
 * modify time the bind sent (its raltara block, as the list answers it); firstBind 1 for a camera that never had
 * an owner. A camera another user owns is refused with 10905001 (bound by another), the code the add flow branches on.
 * A camera the user owns already (reset and added again) is bound anew and answered 10905009 (chosen: the code the add
 * flow takes as bound, not for the first time).
 * A 4G camera's passwords in its add (Relationship/extranet/setPwd): the admin and visitor passwords the app sends (MasterKey,
 * GuestKey, in its transport cipher app.device.CipherUtils) are handed to the camera over its cellular link ([toCamera]);
 * 998 when it is not reached.
 * A request for a camera, an account or a share it does not hold answers error 998.
 * The app updates (api/app/checkupgrade.ashx): the release published for each app id ([releases]), offered (UpdateFlag 1)
 * when its version differs from the AppVersion the app sends; its package is served under api/app/download/. An app id
 * with no release answers 998.
 */
package backend

import com.landalia.p2p.GwCameraStandIn
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class LegacyServer(private val server: BackendServer) {
    /** One guest of a camera, or one invited and not yet joined, with the time it was added. */
    data class Guest(val guestId: String, val nickName: String, val permission: String, val createTime: String = TIME.format(Instant.now()))

    /** A camera bound to the account, with its guests and pending invitations. */
    class Device(val deviceId: String) {
        val guests = CopyOnWriteArrayList<Guest>()
        val preGuests = CopyOnWriteArrayList<Guest>()
        @Volatile var modifyTime: String? = null
        @Volatile var remarkName: String? = null
        @Volatile var version: String? = null
        /** the user who bound it as its owner (BindOwner); null: none */
        @Volatile var owner: String? = null
    }

    val devices = ConcurrentHashMap<String, Device>()

    /** A share a camera's owner made, in the fields of the answer the app reads, usable until [expireTime] (epoch seconds), with the camera's [password]. */
    class Share(val deviceId: String, val remarkName: String, val permission: String, val expireTime: Long = Long.MAX_VALUE, val password: String? = null)

    /** The owners' shares by invite code. */
    val shares = ConcurrentHashMap<String, Share>()

    /** A published release: its version as the app encodes AppVersion, its package and its notes (one UpgInfo each). */
    class Release(val versionNo: Int, val apk: ByteArray? = null, val notes: List<String> = emptyList())

    /** The published release by app id. */
    val releases = ConcurrentHashMap<String, Release>()

    /** The camera's side of a password hand-over: the online camera of the id takes the admin and visitor passwords (true). */
    var toCamera: (deviceId: String, master: String, visitor: String) -> Boolean = { _, _, _ -> false }

    init {
        server.route("/Relationship/extranet/setPwd") { call ->
            result(toCamera(call.param("DeviceID")!!, devicePwd(call.param("MasterKey")!!), devicePwd(call.param("GuestKey")!!)))
        }
        server.route("/Account/IsAccountExisted.ashx") { call ->
            result(server.accounts.users.any { call.param("Account").let { account -> it.email == account || it.mobile == account } })
        }
        server.route("/Users/UpdateSafeSet.ashx") { call ->
            val user = userOf(call) ?: return@route SESSION_INVALID
            mapOf("error_code" to "0", "Email" to user.email.orEmpty(), "PhoneNO" to user.mobile.orEmpty(),
                "EmailValided" to if (user.email == null) "0" else "1")
        }
        server.route("/Users/ModifyPwd.ashx") { call ->
            val user = userOf(call) ?: return@route SESSION_INVALID
            // The legacy API's MD5 is upper-case hex, the sign-in's lower-case.
            if (!user.pwd.equals(call.param("OldPwd"), true) || call.param("Pwd") != call.param("RePwd")) return@route mapOf("error_code" to "10902003")
            user.pwd = call.param("Pwd")!!.lowercase()
            user.sessionId = (user.sessionId.toLong() + 1).toString()
            mapOf("error_code" to "0", "SessionID" to user.sessionId)
        }
        server.route("/Relationship/AddDevice.ashx") { call ->
            val id = call.param("DeviceID")!!
            devices.getOrPut(id) { Device(id) }
            result(true)
        }
        server.route("/Relationship/BindOwner.ashx") { call ->
            val id = call.param("DeviceID")!!
            val user = call.param("UserID")!!
            val device = devices.getOrPut(id) { Device(id) }
            if (device.owner != null && device.owner != user) return@route mapOf("error_code" to "10905001")
            val firstBind = if (device.owner == null) 1 else 0
            device.owner = user
            device.remarkName = call.param("RemarkName")
            server.devices.devices.removeIf { it.devId == id }
            server.devices.devices += DeviceServer.Device(id, 0, null, null, device.remarkName.orEmpty(),
                server.accounts.users.find { user in listOf(it.userId.toString(), "0${it.userId and Int.MAX_VALUE}") }?.accessId?.toString()).apply {
                raltara = mapOf("secretKey" to call.param("SecretKey"), "permission" to call.param("Permission"),
                    "modifyTime" to call.param("ModifyTime")?.toLong())
            }
            mapOf("error_code" to if (firstBind == 1) "0" else "10905009", "firstBind" to firstBind)
        }
        server.route("/Relationship/ModifyDevice.ashx") { call ->
            val device = devices[call.param("DeviceID")] ?: return@route result(false)
            device.modifyTime = call.param("ModifyTime")
            device.remarkName = call.param("RemarkName")
            // The account's device list (DeviceServer) names it so too: the record BindOwner made for the request's user (its user id
            // as BindOwner reads it, or as the session carries it), or a camera listed to every account.
            val user = server.accounts.users.find { call.param("UserID") in listOf(it.userId.toString(), "0${it.userId and Int.MAX_VALUE}") }
            server.devices.devices.filter { it.devId == device.deviceId && it.user in listOf(null, user?.accessId?.toString()) }
                .forEach { it.remarkName = device.remarkName.orEmpty() }
            call.param("DeviceInfoVersion")?.takeIf { it != "0" }?.let { device.version = it }
            result(true)
        }
        server.route("/Relationship/DeleteDevice.ashx") { call -> result(devices.remove(call.param("DeviceID")) != null) }
        server.route("/Relationship/DeleteOwnerInfo.ashx") { call -> result(devices.remove(call.param("DeviceID")) != null) }
        server.route("/Relationship/GetGuestList.ashx") { call ->
            val device = devices[call.param("DeviceID")] ?: return@route result(false)
            fun rows(guests: List<Guest>) = guests.map { mapOf("GuestID" to it.guestId, "NickName" to it.nickName, "Permission" to it.permission, "CreateTime" to it.createTime) }
            mapOf("error_code" to "0", "GuestMax" to GUEST_MAX.toString(),
                "GuestList" to rows(device.guests), "PreGuestList" to rows(device.preGuests))
        }
        server.route("/Relationship/GetGuestInfo.ashx") { call ->
            userOf(call) ?: return@route SESSION_INVALID
            devices[call.param("DeviceID")] ?: return@route result(false)
            val guest = server.accounts.users.find { call.param("GuestAccount") in listOf(it.email, it.mobile, "0${it.userId and Int.MAX_VALUE}") }
                ?: return@route mapOf("error_code" to "10902011")
            mapOf("error_code" to "0", "UserID" to "0${guest.userId and Int.MAX_VALUE}", "RemarkName" to guest.nick,
                "InviteExpireTime" to System.currentTimeMillis() / 1000 + SHARE_EXPIRY)
        }
        // The owner's share link of a camera the account holds (type 1, a G camera's, in the form the app's share-link parser reads),
        // and with a GuestID, the invitation of that account.
        server.route("/Relationship/GetShareLink.ashx") { call ->
            val owner = userOf(call) ?: return@route SESSION_INVALID
            val device = devices[call.param("DeviceID")] ?: return@route result(false)
            val code = UUID.randomUUID().toString().replace("-", "")
            // The camera's password, from the owner's record on the device list (as the bind sent it, under the owner's number).
            val password = server.devices.devices.find { it.devId == device.deviceId && it.user == owner.accessId.toString() }
                ?.raltara?.get("secretKey")?.let { secret(Cipher.DECRYPT_MODE, "0${owner.userId and Int.MAX_VALUE}", it.toString()) }
            val share = Share(device.deviceId, device.remarkName.orEmpty(), call.param("Permission")!!, System.currentTimeMillis() / 1000 + SHARE_EXPIRY, password)
            shares[code] = share
            call.param("GuestID")?.let { number ->
                val guest = server.accounts.users.find { "0${it.userId and Int.MAX_VALUE}" == number } ?: return@route mapOf("error_code" to "10902011")
                device.preGuests.removeIf { it.guestId == number }
                device.preGuests += Guest(number, call.param("GuestRemark") ?: guest.nick, share.permission)
                GwCameraStandIn.share(device.deviceId, guest.userId, owner.nick, share.permission.toLong(), code,
                    call.param("AppendMsg").orEmpty(), call.param("Extension") ?: "{}")
            }
            mapOf("error_code" to "0", "ShareLink" to "${server.baseUrl}/share?Type=1&DeviceID=${share.deviceId}&InviteCode=$code" +
                "&SharerName=${URLEncoder.encode(owner.nick, "UTF-8")}&Permission=${share.permission}&ExpireTime=${share.expireTime}")
        }
        server.route("/Relationship/GetSharedDevInfo.ashx") { call ->
            val now = System.currentTimeMillis() / 1000
            val share = shares.remove(call.param("InviteCode"))?.takeIf { it.expireTime > now } ?: return@route result(false)
            val device = devices.getOrPut(share.deviceId) { Device(share.deviceId).apply { remarkName = share.remarkName } }
            // The request's user becomes the camera's guest, and the camera joins the guest's device list with the share's permission.
            userOf(call)?.let { guest ->
                val number = "0${guest.userId and Int.MAX_VALUE}"
                device.preGuests.removeIf { it.guestId == number }
                device.guests += Guest(number, guest.nick, share.permission)
                server.devices.devices += DeviceServer.Device(share.deviceId, 0, null, null, share.remarkName, guest.accessId.toString(),
                    share.permission).apply {
                    raltara = mapOf("secretKey" to share.password?.let { secret(Cipher.ENCRYPT_MODE, number, it) }, "permission" to share.permission, "modifyTime" to now)
                }
            }
            mapOf("error_code" to "0", "DeviceID" to share.deviceId, "DeviceRemarkName" to share.remarkName, "Permission" to share.permission)
        }
        server.route("/api/app/checkupgrade.ashx") { call ->
            val appId = call.param("AppID")
            val release = releases[appId] ?: return@route result(false)
            mapOf("error_code" to "0", "UpdateFlag" to if (release.versionNo.toString() != call.param("AppVersion")) 1 else 0,
                "VersionNO" to release.versionNo, "UpgInfo" to release.notes.map { mapOf("Content" to it) },
                "URL" to release.apk?.let { "${server.baseUrl}/api/app/download/$appId.apk" })
        }
        server.route("/api/app/download/") { call ->
            releases[call.exchange.requestURI.path.substringAfterLast('/').removeSuffix(".apk")]?.apk ?: BackendServer.Call.Reply(404, "")
        }
    }

    private fun result(ok: Boolean) = mapOf("error_code" to if (ok) "0" else "998")

    /** The user whose legacy session the request carries. */
    private fun userOf(call: BackendServer.Call) = server.accounts.users.find {
        "0${it.userId and Int.MAX_VALUE}" == call.param("UserID") && it.sessionId == call.param("SessionID")
    }

    /**
     * A device password to or from the form the cloud keeps it in for an account (the P2P library's HTTPEncrypt, which the device list's
     * raltara block carries: AES over the SHA-256 of the account's number, Base64, as the library's stand-in LegacyCameraStandIn makes it).
     */
    private fun secret(mode: Int, number: String, text: String): String = Cipher.getInstance("AES/ECB/PKCS5Padding").run {
        init(mode, SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(number.toByteArray()).copyOf(16), "AES"))
        if (mode == Cipher.ENCRYPT_MODE) Base64.getEncoder().encodeToString(doFinal(text.toByteArray()))
        else String(doFinal(Base64.getDecoder().decode(text)))
    }

    /** A device password as the app's CipherUtils sent it (DES/ECB/PKCS5 under the first 8 bytes of its key, Base64). */
    private fun devicePwd(text: String): String = Cipher.getInstance("DES/ECB/PKCS5Padding").run {
        init(Cipher.DECRYPT_MODE, SecretKeySpec("DEVICE_PWD_KEY".toByteArray().copyOf(8), "DES"))
        String(doFinal(Base64.getDecoder().decode(text)))
    }

    private companion object {
        const val GUEST_MAX = 5
        /** How long an owner's share link is valid, in seconds (chosen, as DeviceServer's QR code). */
        const val SHARE_EXPIRY = 600
        val SESSION_INVALID = mapOf("error_code" to "10902012")
        /** A guest's CreateTime: UTC, as the app's guest list parses it (GuestItemData.getCreateTimeInStr). */
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss").withZone(ZoneOffset.UTC)
    }
}
