/*
 * Stand-in for the statistics collector (SensorsData's data receiver, `sa`): it unpacks each batch the SDK posts (the
 * form's data_list, Base64 of the events' JSON array, gzipped when gzip is 1) and keeps the events in order. The SDK's
 * remote settings (config/Android.conf, beside the receiver): the settings it holds ("v" and "configs"), none until set, so the SDK
 * keeps its own.
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

class SaCollectorServer(server: BackendServer) {
    /** The events received, each as the SDK sent it. */
    val events = CopyOnWriteArrayList<JsonObject>()

    /** The SDK's remote settings, as the SDK reads them: "v" (their version) and "configs" (disableSDK, event_blacklist, ...). */
    val remoteConfig = JsonObject()

    init {
        server.route("/config/Android.conf") { remoteConfig.toString() }
        server.route("/sa") { call ->
            val bytes = Base64.getDecoder().decode(call.param("data_list")!!)
            val json = if (call.param("gzip") == "1") GZIPInputStream(bytes.inputStream()).readBytes() else bytes
            JsonParser.parseString(json.toString(Charsets.UTF_8)).asJsonArray.forEach { events += it.asJsonObject }
            ""
        }
    }
}
