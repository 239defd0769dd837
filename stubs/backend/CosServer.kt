/*
 * Stand-in for the Tencent COS object storage the app uploads preset and device pictures to (the
 * COS SDK stand-in stubs/com/tencent/cos/ sends <endpoint>/<bucket>/<key> with the key's session token),
 * and for the IoT open API's getCosCredential, which gives a camera bound to the account a temporary key
 * that writes under that camera's own path (12001 for a camera not bound): PUT stores an object when its
 * token was issued for that path, GET gives it back. Tests point CosXmlServiceConfig.endpoint at `baseUrl + "/cos"`.
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class CosServer(server: BackendServer) {
    /** The stored objects, by "<bucket>/<key>". */
    val objects = ConcurrentHashMap<String, ByteArray>()

    /** The temporary keys issued: session token -> the "<bucket>/<path>" it writes under. */
    private val grants = ConcurrentHashMap<String, String>()

    init {
        server.route("/openapi/app/user/getCosCredential") { call ->
            val devId = call.param("devId")
            if (server.devices.devices.none { it.devId == devId }) return@route mapOf("code" to 12001, "msg" to "no permission")
            val token = UUID.randomUUID().toString()
            grants[token] = "$BUCKET/$devId"
            val now = System.currentTimeMillis() / 1000
            mapOf("code" to 0, "data" to mapOf("accessKeyId" to UUID.randomUUID().toString(), "accessKeySecret" to UUID.randomUUID().toString(),
                "sessionToken" to token, "region" to "local", "bucketName" to BUCKET, "filePath" to devId,
                "serverTime" to now, "expiration" to now + 1800))
        }
        server.route("/cos/") { call ->
            val name = call.exchange.requestURI.path.removePrefix("/cos/")
            if (call.exchange.requestMethod == "PUT") {
                if (grants[call.header("x-cos-security-token")]?.let { name.startsWith("$it/") } != true) return@route BackendServer.Call.Reply(403, "")
                objects[name] = call.bytes
                ""
            } else {
                objects[name] ?: BackendServer.Call.Reply(404, "")
            }
        }
    }

    companion object {
        const val BUCKET = "pictures"
    }
}
