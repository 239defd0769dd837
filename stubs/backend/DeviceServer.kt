/*
 * Stand-in for the IoT open API's device group of the signed-in account: binding a camera
 * (openapi/app/user/device/bind; 10905001, bound by another, the code the add flow branches on, for a camera another user holds), renaming it (modifyRemarkName), unbinding it (unbind), the account's device list
 * (openapi/v2/user/device/list, paged after lastDeviceId, with the account's AI assistant entry (calriNixEnabled): the request's account's cameras, each T camera with the account's permission as its
 * saas block, 3 for its owner, the cloud-storage and IIS plans the operator set as its vss and iis blocks, and the days its events are kept, picDays) and one camera's info
 * (v2 infoQuery, with its AI-definition plan and its vss and iis blocks), on the cameras it keeps bound; the packages each camera owns (vas package/deviceown); and the
 * owner's sharing by account: the guest's account (queryGuestInfo; 10902011 for an account it does not hold), the share (shareGuest: an
 * invitation to that account, sent to its message center as a share message) and the camera's guests and invitations (listGuest); and the
 * guest's side of a share: the invitations other accounts made to this one (inviteInfo), and
 * confirmShare or a scan of the share's QR code (scanShareQrcode), which bind the shared camera under
 * its owner's name and use the invitation up; the owner's share QR code (getQrcodeToken) of a bound camera is such an
 * invitation, its link in the form the app's share-link parser reads, with the camera's type (1 a G camera, its raltara block; 2 an IoT one) (12001 for a camera not bound). The config-net bind tokens: genbindtoken issues one and keeps it, and
 * devresult answers a token's camera online once that camera holds the token and is online (cameraOnlineWith). The gift a camera
 * comes with when it is added (netcfg getGiveInfo: a service package or 4G data), as the operator set it, and what the platform
 * knows of a camera before its add (netcfg getConnectInfo: its way of adding, whether its 4G card needs data or a SIM).
 * The cameras' own PINs (paasProxy/pincode): every camera supports one; support tells whether it has one, and modify sets it
 * (with the old one, once it has one; 10001 for a wrong old one). A BLE camera's setup key (netcfg/app/ble/getTanKey): a new
 * random number and key for the camera each time, kept by device id. A bound camera's link type changed in its settings
 * (dataservice app/linkType), and its link with its 4G data and cloud balances (netcfg getLinkInfo). A camera's code for its QR code page (netcfg getDeviceBarcode), as its maker set it. The add
 * guide's pages for a camera (netcfg appearanceInfo), as the operator set them. The cameras whose ready page the app
 * opened (event hub devicePreparePage/save). The Wi-Fi band a camera links on (v2 networkLinkAdvise), as its maker set it.
 * The add flow's name suggestions (user/device/addapplication/scenarios.json): the file as the
 * platform keeps it, each language's names under its key.
 */
package backend

import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DeviceServer(private val server: BackendServer) {
    /**
     * A camera bound to an account (its access id, [user]; null: a test's camera, listed to every account), with what its bind sent,
     * the name it was given and the account's permission on it ([OWNER], or what a share gave a guest).
     */
    class Device(val devId: String, var linkType: Int, val bindToken: String?, val resetCode: String?, var remarkName: String,
                 val user: String? = null, val permission: String = OWNER, val devToken: String = UUID.randomUUID().toString()) {
        /** A G camera's block as its owner bound it (its password as the app sent it, permission, modifyTime); null: none. */
        var raltara: Map<String, Any?>? = null
    }

    val devices = CopyOnWriteArrayList<Device>()

    /** An invitation from a camera's owner, in the fields of the answer the app reads; [guest]: the access id of the account it was made to by account. */
    class Invite(val devId: String, val nickName: String, val permission: String, val expireTime: String, val remarkName: String,
                 val guest: String? = null, val shareTime: Long = System.currentTimeMillis() / 1000)

    /** The invitations by their token. */
    val invites = ConcurrentHashMap<String, Invite>()

    /** The user (access id) each camera is bound to. */
    val owners = ConcurrentHashMap<String, String>()

    /** The cameras' cloud-storage (vss) and IIS plans by id, in the fields of the device list's blocks the app reads (vss: support,
     *  vssExpireTime, type, storageDuration, ...; iis: support, status, endTime), as the operator set them; none for the others. */
    val vss = ConcurrentHashMap<String, Map<String, Any>>()
    val iis = ConcurrentHashMap<String, Map<String, Any>>()

    /** The days the cloud keeps each camera's events by id (the device list's picDays), as the operator set them; 0 for the others. */
    val picDays = ConcurrentHashMap<String, Int>()

    /** The value-added packages each camera owns by id, in the fields of the answer the app reads (p_storage, p_alert, p_live, p_tel, vssflag). */
    val packages = ConcurrentHashMap<String, Map<String, Any>>()

    /** The bound cameras' 4G data and cloud balances by id, in the fields of the answer the app reads (cardType, cardRemainNum, cloudRemainNum, showType); none for the others. */
    val balances = ConcurrentHashMap<String, Map<String, Any>>()

    /** The bind tokens issued. */
    val bindTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The gifts by camera id, in the fields of the answer the app reads (giveType, giveNum, permanent, endTime, jumpUrl). */
    val gifts = ConcurrentHashMap<String, Map<String, Any>>()

    /** The cameras' add info by id, in the fields of the answer the app reads (devType, linkType, flowBuyRemind, simRemind, ...). */
    val connectInfo = ConcurrentHashMap<String, Map<String, Any>>()

    /** The id of the online camera that holds a bind token, or null: the camera stand-in's side, set by a test. */
    var cameraOnlineWith: (token: String) -> String? = { null }

    /** The cameras' own PINs, by device id. */
    val pincodes = ConcurrentHashMap<String, String>()

    /** The BLE setup keys issued, by device id: its random number and key. */
    val tanKeys = ConcurrentHashMap<String, Pair<String, String>>()

    /** The cameras' codes (the text their QR code page shows), by device id. */
    val barcodes = ConcurrentHashMap<String, String>()

    /** The add guide's pages, by device id, in the fields of the answer the app reads (playUrl, list, powerWay, powerType, resetWay). */
    val appearance = ConcurrentHashMap<String, Map<String, Any>>()

    /** The Wi-Fi band each camera links on, by device id, in the answer's linkType ("1": 2.4 GHz only, "2": 5 GHz too). */
    val wifiBands = ConcurrentHashMap<String, String>()

    /** The ids of the cameras whose ready page was opened. */
    val readyPagesOpened = CopyOnWriteArrayList<String>()

    /** The name suggestions, by language key ("en", "zh-hans", ...): "id-name" pairs joined by commas, as the app reads them. */
    val scenarios = ConcurrentHashMap<String, String>()

    init {
        server.route("/openapi/netcfg/app/ble/getTanKey") { call ->
            val (randNumber, tanKey) = (UUID.randomUUID().toString() to UUID.randomUUID().toString()).also { tanKeys[call.param("deviceId")!!] = it }
            ok(mapOf("randNumber" to randNumber, "tanKey" to tanKey))
        }
        server.route("/openapi/paasProxy/pincode/support") { call ->
            ok(mapOf("support" to true, "hasSelfPincode" to pincodes.containsKey(call.param("devId"))))
        }
        server.route("/openapi/paasProxy/pincode/modify") { call ->
            val devId = call.param("devId")!!
            if (pincodes[devId]?.let { it != call.param("oldPincode") } == true) return@route mapOf("code" to 10001, "msg" to "")
            pincodes[devId] = call.param("newPincode")!!
            ok(emptyMap<String, Any>())
        }
        server.route("/openapi/app/user/device/bind") { call ->
            val devId = call.param("devId")!!
            val user = call.header("x-iotvideo-accessid").orEmpty()
            if (owners.putIfAbsent(devId, user).let { it != null && it != user }) return@route mapOf("code" to 10905001, "msg" to "bound by another")
            devices.removeIf { it.devId == devId }
            val device = Device(devId, call.param("linkType")?.toInt() ?: 0, call.param("bindToken"), call.param("resetCode"),
                call.param("remarkName").orEmpty(), user)
            devices += device
            ok(mapOf("devToken" to device.devToken))
        }
        server.route("/openapi/app/user/device/modifyRemarkName") { call ->
            devices.first { it.devId == call.param("devId") && it.user in listOf(null, accessId(call)) }.remarkName = call.param("remarkName").orEmpty()
            ok(mapOf("devId" to call.param("devId")))
        }
        // 12001 for a camera not bound (chosen). The owner's unbind takes the camera from its guests too.
        server.route("/openapi/app/user/device/unbind") { call ->
            val owner = owners[call.param("devId")] == accessId(call)
            if (!devices.removeIf { it.devId == call.param("devId") && (owner || it.user in listOf(null, accessId(call))) }) return@route mapOf("code" to 12001, "msg" to "no permission")
            owners.remove(call.param("devId")!!, accessId(call))
            ok(null)
        }
        server.route("/openapi/app/user/device/getQrcodeToken") { call ->
            val device = devices.find { it.devId == call.param("devId") } ?: return@route mapOf("code" to 12001, "msg" to "no permission")
            val token = UUID.randomUUID().toString().replace("-", "")
            val expireTime = System.currentTimeMillis() / 1000 + QRCODE_EXPIRY
            invites[token] = Invite(device.devId, "", call.param("permission").orEmpty(), expireTime.toString(), device.remarkName)
            ok(mapOf("expireTime" to QRCODE_EXPIRY,
                "shareLink" to "${server.baseUrl}/share?Type=${if (device.raltara != null) 1 else 2}&DeviceID=${device.devId}&InviteCode=$token&Permission=${call.param("permission")}"))
        }
        // A bound camera's new link type, once the camera took it (12001 for a camera not bound).
        server.route("/openapi/dataservice/h5/business/app/linkType") { call ->
            val device = devices.find { it.devId == call.param("devId") } ?: return@route mapOf("code" to 12001, "msg" to "no permission")
            device.linkType = call.param("linkType")!!.toInt()
            ok(null)
        }
        server.route("/openapi/netcfg/app/getLinkInfo") { call ->
            val id = call.param("deviceId")
            ok(devices.find { it.devId == id }?.let { device -> balances[id]?.plus("linkType" to device.linkType) })
        }
        server.route("/openapi/app/user/device/inviteInfo") { call ->
            val invite = invites[call.param("inviteToken")]?.takeIf { it.devId == call.param("deviceId") }
            ok(invite?.let { mapOf("nickName" to it.nickName, "permission" to it.permission, "expireTime" to it.expireTime) })
        }
        server.route("/openapi/app/user/device/confirmShare") { call ->
            val invite = invites.remove(call.param("inviteToken"))
            invite?.let { devices += Device(it.devId, 0, null, null, call.param("remarkName") ?: it.remarkName, accessId(call), it.permission) }
            ok(invite?.let { mapOf("devId" to it.devId, "devToken" to UUID.randomUUID().toString(), "remarkName" to it.remarkName) })
        }
        // The owner's share as a QR code: its token is the invitation's, and scanning it binds the camera as confirmShare does.
        server.route("/openapi/app/user/device/scanShareQrcode") { call ->
            val invite = invites.remove(call.param("qrcodeToken"))
            val remarkName = call.param("remarkName")?.takeIf { it.isNotEmpty() } ?: invite?.remarkName
            invite?.let { devices += Device(it.devId, 0, null, null, remarkName!!, accessId(call), it.permission) }
            ok(invite?.let { mapOf("devId" to it.devId, "devToken" to UUID.randomUUID().toString(), "remarkName" to it.remarkName) })
        }
        // One bound camera's info (its properties bits are none: the stand-in keeps no device properties).
        server.route("/openapi/v2/user/device/infoQuery") { call ->
            ok(devices.firstOrNull { it.devId == call.param("deviceId") }?.let {
                mapOf("deviceInfo" to mapOf("devId" to it.devId, "remarkName" to it.remarkName, "linkType" to it.linkType, "properties" to 0,
                    "ies" to server.aiDefinition.ies(it.devId), "vss" to vss[it.devId], "iis" to iis[it.devId]))
            })
        }
        server.route("/openapi/netcfg/cloud/netcfg/genbindtoken") {
            ok(mapOf("token" to UUID.randomUUID().toString().also { bindTokens += it }))
        }
        // Not yet online: no data, and the app asks again.
        server.route("/openapi/netcfg/cloud/netcfg/devresult") { call ->
            val token = call.param("token")?.takeIf { it in bindTokens }
            ok(token?.let(cameraOnlineWith)?.let { mapOf("devId" to it, "status" to 1, "token" to token) })
        }
        server.route("/openapi/netcfg/app/getGiveInfo") { call ->
            ok(gifts[call.param("devId")])
        }
        server.route("/user/device/addapplication/scenarios.json") { scenarios }
        server.route("/openapi/netcfg/app/getDeviceBarcode") { call ->
            ok(barcodes[call.param("deviceId")]?.let { mapOf("barcodeUrl" to it) })
        }
        server.route("/openapi/netcfg/app/appearanceInfo") { call ->
            ok(appearance[call.param("deviceId")])
        }
        server.route("/openapi/v2/user/device/networkLinkAdvise") { call ->
            ok(wifiBands[call.param("deviceId")]?.let { mapOf("linkType" to it) })
        }
        server.route("/openapi/event/hub/devicePreparePage/save") { call ->
            readyPagesOpened += call.param("deviceId")!!
            ok(null)
        }
        server.route("/openapi/netcfg/app/getConnectInfo") { call ->
            ok(connectInfo[call.param("deviceId")])
        }
        // The request's account's cameras, each with its permission (the saas block; a G camera's is in its raltara block) and its plans.
        server.route("/openapi/v2/user/device/list") { call ->
            val mine = devices.filter { it.user in listOf(null, accessId(call)) }
            val after = mine.indexOfFirst { it.devId == call.param("lastDeviceId") }
            val page = mine.drop(after + 1).take(PAGE_SIZE)
            ok(mapOf("size" to PAGE_SIZE, "count" to page.size,
                "calriNixEnabled" to (server.accounts.users.find { it.accessId.toString() == accessId(call) }?.calriNixEnabled ?: false),
                "deviceList" to page.map { mapOf("devId" to it.devId, "remarkName" to it.remarkName, "linkType" to it.linkType, "raltara" to it.raltara,
                    "saas" to mapOf("permission" to it.permission).takeIf { _ -> it.raltara == null }, "vss" to vss[it.devId], "iis" to iis[it.devId], "picDays" to (picDays[it.devId] ?: 0)) }))
        }
        server.route("/vas/ja/v1/vas/package/deviceown") { call ->
            val asked = call.param("device_id").orEmpty().split(',')
            mapOf("error_code" to "0", "data" to mapOf("devices_packages" to asked.mapNotNull { id -> packages[id]?.plus("device_id" to id) }))
        }
        // The owner's sharing by account: the guest's account (by e-mail, mobile or user id; 10902011, the share page's "invalid
        // account", for one it does not hold: chosen), the share (an invitation to that account, sent to it as a share message in its
        // message center, in the form the app's share-link parser reads) and the camera's guests and invitations.
        server.route("/openapi/app/user/device/queryGuestInfo") { call ->
            val guest = server.accounts.users.find { call.param("guestAccount") in listOf(it.email, it.mobile, it.userId.toString()) }
                ?: return@route mapOf("code" to 10902011, "msg" to "")
            ok(mapOf("userId" to guest.userId.toString(), "remarkName" to guest.nick, "expireTime" to 0))
        }
        server.route("/openapi/app/user/device/shareGuest") { call ->
            val devId = call.param("devId")!!
            val guest = server.accounts.users.find { it.userId.toString() == call.param("guestId") || it.accessId.toString() == call.param("guestAccessId") }
            val owner = server.accounts.users.find { it.accessId.toString() == accessId(call) }
            val device = devices.find { it.devId == devId && it.user == accessId(call) }
            if (guest == null || owner == null || device == null || owners[devId] != accessId(call)) return@route mapOf("code" to 12001, "msg" to "no permission")
            val token = UUID.randomUUID().toString().replace("-", "")
            val invite = Invite(devId, owner.nick, call.param("permission")!!, "0", device.remarkName, guest.accessId.toString()).also { invites[token] = it }
            server.msgCenter.items += MsgCenterServer.Item(server.msgCenter.items.size + 1L, SHARE_MSG_TAG, devId.toLong(), 14, owner.nick,
                device.remarkName, invite.shareTime, "AppNativeUrl?Type=2&InviteCode=$token&DeviceID=$devId&Permission=${invite.permission}" +
                    "&SharerName=${URLEncoder.encode(owner.nick, "UTF-8")}&ExpireTime=0")
            val unread = server.msgCenter.msgs.filter { it.tag == SHARE_MSG_TAG }.sumOf { it.unreadCnt }
            server.msgCenter.msgs.removeIf { it.tag == SHARE_MSG_TAG }
            server.msgCenter.msgs += MsgCenterServer.Msg(SHARE_MSG_TAG, devId.toLong(), invite.shareTime, owner.nick, device.remarkName, unread + 1, isHeap = true)
            ok(null)
        }
        server.route("/openapi/app/user/device/listGuest") { call ->
            val devId = call.param("devId")
            if (owners[devId] != accessId(call)) return@route mapOf("code" to 12001, "msg" to "no permission")
            fun guest(accessId: String?, permission: String, shareTime: Long) = server.accounts.users.find { it.accessId.toString() == accessId }?.let {
                mapOf("guestId" to it.userId.toString(), "remarkName" to it.nick, "headUrl" to "", "shareTime" to shareTime, "permission" to permission, "guestAccessId" to accessId)
            }
            ok(mapOf("guestCount" to MAX_GUESTS,
                "guestList" to devices.filter { it.devId == devId && it.user != null && it.user != owners[devId] }.mapNotNull { guest(it.user, it.permission, 0) },
                "preGuestList" to invites.values.filter { it.devId == devId && it.guest != null }.mapNotNull { guest(it.guest, it.permission, it.shareTime) }))
        }
    }

    private fun ok(data: Any?) = mapOf("code" to 0, "data" to data)

    private fun accessId(call: BackendServer.Call) = call.header("x-iotvideo-accessid").orEmpty()

    companion object {
        /** The owner's permission on a camera: the tree's default for a camera the user holds as its own (DeviceMapper.getDefaultPermission). */
        const val OWNER = "3"
        private const val PAGE_SIZE = 200
        private const val QRCODE_EXPIRY = 600
        /** A camera's guests and invitations at most (as the legacy server's), chosen. */
        private const val MAX_GUESTS = 5
        /** The message center's tag of share messages (MsgListEntity.TAG_MSG_CENTER_SHARE_GUEST). */
        private const val SHARE_MSG_TAG = "MsgCenter_ShareGuest"
    }
}
