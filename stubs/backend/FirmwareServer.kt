/*
 * Stand-in for the T cameras' firmware update server (sdk/dev/upg/app/queryVersion, as the T SDK's HTTP over P2P sends it):
 * it keeps the firmware it offers each camera (offered, by device id: a test's setting, as the operator's) and answers it, with
 * its release notes, to a camera on another version; to a camera on it, or one it offers nothing, it answers an empty version.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class FirmwareServer(server: BackendServer) {
    /** A firmware on offer: its version and release notes. */
    data class Firmware(val version: String, val notes: String)

    val offered = ConcurrentHashMap<String, Firmware>()

    init {
        server.route("/sdk/dev/upg/app/queryVersion") { call ->
            val firmware = offered[call.param("tid")]?.takeIf { it.version != call.param("currentVersion") }
            mapOf("code" to 0, "data" to mapOf("version" to firmware?.version.orEmpty(), "upgDescs" to firmware?.notes.orEmpty()))
        }
    }
}
