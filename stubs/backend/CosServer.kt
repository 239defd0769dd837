/*
 * Stand-in for the Tencent COS object storage the app uploads preset and device pictures to (the
 * COS SDK stand-in stubs/com/tencent/cos/ sends <endpoint>/<bucket>/<key>): PUT stores an object,
 * GET gives it back. Tests point CosXmlServiceConfig.endpoint at `baseUrl + "/cos"`.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class CosServer(server: BackendServer) {
    /** The stored objects, by "<bucket>/<key>". */
    val objects = ConcurrentHashMap<String, ByteArray>()

    init {
        server.route("/cos/") { call ->
            val name = call.exchange.requestURI.path.removePrefix("/cos/")
            if (call.exchange.requestMethod == "PUT") {
                objects[name] = call.bytes
                ""
            } else {
                objects[name] ?: BackendServer.Call.Reply(404, "")
            }
        }
    }
}
