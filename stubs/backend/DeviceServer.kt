/*
 * Stand-in for the IoT open API's device group of the signed-in account: binding a camera
 * (openapi/app/user/device/bind), renaming it (modifyRemarkName), the account's device list
 * (openapi/v2/user/device/list, paged after lastDeviceId) and one camera's info (v2 infoQuery), on the cameras it keeps bound; and the
 * guest's side of a share: the invitations other accounts made to this one (inviteInfo), and
 * confirmShare or a scan of the share's QR code (scanShareQrcode), which bind the shared camera under
 * its owner's name and use the invitation up. The config-net bind tokens: genbindtoken issues one and keeps it, and
 * devresult answers a token's camera online once that camera holds the token and is online (cameraOnlineWith). The gift a camera
 * comes with when it is added (netcfg getGiveInfo: a service package or 4G data), as the operator set it, and what the platform
 * knows of a camera before its add (netcfg getConnectInfo: its way of adding, whether its 4G card needs data or a SIM).
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DeviceServer(server: BackendServer) {
    /** A camera bound to the account, with what its bind sent and the name it was given. */
    class Device(val devId: String, val linkType: Int, val bindToken: String?, val resetCode: String?, var remarkName: String)

    val devices = CopyOnWriteArrayList<Device>()

    /** An invitation to this account from a camera's owner, in the fields of the answer the app reads. */
    class Invite(val devId: String, val nickName: String, val permission: String, val expireTime: String, val remarkName: String)

    /** The invitations by their token. */
    val invites = ConcurrentHashMap<String, Invite>()

    /** The bind tokens issued. */
    val bindTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The gifts by camera id, in the fields of the answer the app reads (giveType, giveNum, permanent, endTime, jumpUrl). */
    val gifts = ConcurrentHashMap<String, Map<String, Any>>()

    /** The cameras' add info by id, in the fields of the answer the app reads (devType, linkType, flowBuyRemind, simRemind, ...). */
    val connectInfo = ConcurrentHashMap<String, Map<String, Any>>()

    /** The id of the online camera that holds a bind token, or null: the camera stand-in's side, set by a test. */
    var cameraOnlineWith: (token: String) -> String? = { null }

    init {
        server.route("/openapi/app/user/device/bind") { call ->
            val devId = call.param("devId")!!
            devices.removeIf { it.devId == devId }
            devices += Device(devId, call.param("linkType")?.toInt() ?: 0, call.param("bindToken"), call.param("resetCode"),
                call.param("remarkName").orEmpty())
            ok(mapOf("devToken" to UUID.randomUUID().toString()))
        }
        server.route("/openapi/app/user/device/modifyRemarkName") { call ->
            devices.first { it.devId == call.param("devId") }.remarkName = call.param("remarkName").orEmpty()
            ok(mapOf("devId" to call.param("devId")))
        }
        server.route("/openapi/app/user/device/inviteInfo") { call ->
            val invite = invites[call.param("inviteToken")]?.takeIf { it.devId == call.param("deviceId") }
            ok(invite?.let { mapOf("nickName" to it.nickName, "permission" to it.permission, "expireTime" to it.expireTime) })
        }
        server.route("/openapi/app/user/device/confirmShare") { call ->
            val invite = invites.remove(call.param("inviteToken"))
            invite?.let { devices += Device(it.devId, 0, null, null, call.param("remarkName") ?: it.remarkName) }
            ok(invite?.let { mapOf("devId" to it.devId, "devToken" to UUID.randomUUID().toString(), "remarkName" to it.remarkName) })
        }
        // The owner's share as a QR code: its token is the invitation's, and scanning it binds the camera as confirmShare does.
        server.route("/openapi/app/user/device/scanShareQrcode") { call ->
            val invite = invites.remove(call.param("qrcodeToken"))
            val remarkName = call.param("remarkName")?.takeIf { it.isNotEmpty() } ?: invite?.remarkName
            invite?.let { devices += Device(it.devId, 0, null, null, remarkName!!) }
            ok(invite?.let { mapOf("devId" to it.devId, "devToken" to UUID.randomUUID().toString(), "remarkName" to it.remarkName) })
        }
        // One bound camera's info (its properties bits are none: the stand-in keeps no device properties).
        server.route("/openapi/v2/user/device/infoQuery") { call ->
            ok(devices.firstOrNull { it.devId == call.param("deviceId") }?.let {
                mapOf("deviceInfo" to mapOf("devId" to it.devId, "remarkName" to it.remarkName, "linkType" to it.linkType, "properties" to 0))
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
        server.route("/openapi/netcfg/app/getConnectInfo") { call ->
            ok(connectInfo[call.param("deviceId")])
        }
        server.route("/openapi/v2/user/device/list") { call ->
            val after = devices.indexOfFirst { it.devId == call.param("lastDeviceId") }
            val page = devices.drop(after + 1).take(PAGE_SIZE)
            ok(mapOf("size" to PAGE_SIZE, "count" to page.size,
                "deviceList" to page.map { mapOf("devId" to it.devId, "remarkName" to it.remarkName, "linkType" to it.linkType) }))
        }
    }

    private fun ok(data: Any?) = mapOf("code" to 0, "data" to data)

    private companion object {
        const val PAGE_SIZE = 200
    }
}
