/*
 * Stand-in for the IoT platform's resource files (resfile/getuploadpath and reportresinfo, under openapi/paasProxy and as
 * the T SDK's HTTP over P2P sends them): an upload
 * path is a token with an address on this server that keeps the bytes put there; the report of that token, when its size and
 * CRC-32 are those of the bytes, files them as a resource of the reported type (with its key word and description) and
 * answers its id. It gives the addresses on this server of filed resources by id (resfile/getdlpath). It lists the filed resources (resfile/queryres): the system's (bySys 1, the platform's own, which a run
 * files with [file]) or the account's, of the asked types and key word, a page at a time (curPage from 0), each with an
 * address on this server that gives its bytes.
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32

class ResFileServer(server: BackendServer) {
    /** A filed resource: its type, its bytes, its key word and description, and whether it is a system one (1). */
    class Resource(val resType: String?, val bytes: ByteArray, val keyWord: String? = null, val desc: String? = null, val isSys: Int = 0)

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
                resources[resId] = Resource(call.param("resType"), bytes, call.param("keyWord"), call.param("desc"))
                ok(mapOf("resId" to resId))
            }
            server.route("$api/getdlpath") { call ->
                ok(mapOf("urls" to call.json!!.getAsJsonArray("resIds").map { it.asString }.filter { resources.containsKey(it) }.map {
                    mapOf("resId" to it, "url" to "${server.baseUrl}/resfile/dl/$it", "desc" to resources[it]!!.desc)
                }))
            }
            server.route("$api/queryres") { call ->
                val types = call.json?.getAsJsonArray("resTypes")?.map { it.asString }
                val found = resources.entries.sortedBy { it.key.removePrefix("res-").toInt() }.filter { (_, res) ->
                    res.isSys.toString() == call.param("bySys") && (types == null || res.resType in types) &&
                        (call.param("keyWord") == null || res.keyWord == call.param("keyWord"))
                }
                val size = call.param("pageSize")!!.toInt()
                ok(mapOf("total" to found.size, "urls" to found.drop(call.param("curPage")!!.toInt() * size).take(size).map { (resId, res) ->
                    mapOf("resId" to resId, "url" to "${server.baseUrl}/resfile/dl/$resId", "isSys" to res.isSys, "desc" to res.desc)
                }))
            }
        }
        server.route("/resfile/dl/") { call -> resources[call.exchange.requestURI.path.substringAfterLast('/')]?.bytes }
        server.route("/resfile/upload/") { call ->
            uploads[call.exchange.requestURI.path.substringAfterLast('/')] = call.bytes
            ""
        }
    }

    /** Files [bytes] as a resource of [resType] and answers its id: the platform's own when [isSys] is 1. */
    fun file(resType: Int, keyWord: String?, desc: String, isSys: Int, bytes: ByteArray = ByteArray(0)): String {
        val resId = "res-${resources.size + 1}"
        resources[resId] = Resource(resType.toString(), bytes, keyWord, desc, isSys)
        return resId
    }

    private fun ok(data: Any) = mapOf("code" to 0, "data" to data)
}
