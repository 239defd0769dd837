/*
 * Stand-in for the IoT platform's resource files (resfile/getuploadpath and reportresinfo, under openapi/paasProxy and as
 * the T SDK's HTTP over P2P sends them): an upload
 * path is a token with an address on this server that keeps the bytes put there; the report of that token, when its size and
 * CRC-32 are those of the bytes, files them as a resource of the reported type and answers its id.
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32

class ResFileServer(server: BackendServer) {
    /** A filed resource: its type and its bytes. */
    class Resource(val resType: String?, val bytes: ByteArray)

    /** The bytes put to an upload address, by its token, until they are reported. */
    private val uploads = ConcurrentHashMap<String, ByteArray>()

    /** The filed resources, by id. */
    val resources = ConcurrentHashMap<String, Resource>()

    init {
        for (api in listOf("/openapi/paasProxy/resfile", "/resfile")) {
            server.route("$api/getuploadpath") {
                val token = UUID.randomUUID().toString()
                ok(mapOf("method" to "PUT", "token" to token, "uploadUrl" to "${server.baseUrl}/resfile/upload/$token"))
            }
            server.route("$api/reportresinfo") { call ->
                val bytes = uploads.remove(call.param("token"))!!
                check(call.param("size") == bytes.size.toString() && call.param("crc32") == CRC32().apply { update(bytes) }.value.toString())
                val resId = "res-${resources.size + 1}"
                resources[resId] = Resource(call.param("resType"), bytes)
                ok(mapOf("resId" to resId))
            }
        }
        server.route("/resfile/upload/") { call ->
            uploads[call.exchange.requestURI.path.substringAfterLast('/')] = call.bytes
            ""
        }
    }

    private fun ok(data: Any) = mapOf("code" to 0, "data" to data)
}
