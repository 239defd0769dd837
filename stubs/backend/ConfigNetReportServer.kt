/*
 * Stand-in for the add-a-camera result report (`netcfg/cloud/netcfg/netcfgresultrpt`): it keeps each report as the app sent it
 * (the camera, the add's token, success 1 or 0, the way in and the pages the add went through with their results).
 */
package backend

import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList

class ConfigNetReportServer(server: BackendServer) {
    /** The reports received, as sent. */
    val reports = CopyOnWriteArrayList<JsonObject>()

    init {
        server.route("/openapi/netcfg/cloud/netcfg/netcfgresultrpt") { call ->
            reports += call.json!!
            mapOf("code" to 0, "data" to null)
        }
    }
}
