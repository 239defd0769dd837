/*
 * Stand-in for WeChat's server API (the app's "wx" host, cgi-bin/token and
 * cgi-bin/message/template/subscribe): it hands out an access token for an app id and secret and
 * keeps the subscribe messages posted with a token it gave.
 */
package backend

import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList

class WxServer(server: BackendServer) {
    private val tokens = CopyOnWriteArrayList<String>()

    /** The subscribe messages received, as posted. */
    val subscribeMessages = CopyOnWriteArrayList<JsonObject>()

    init {
        server.route("/cgi-bin/token") { call ->
            if (call.param("grant_type") != "client_credential" || call.param("appid").isNullOrEmpty() || call.param("secret").isNullOrEmpty()) {
                mapOf("errcode" to 40013, "errmsg" to "invalid appid")
            } else {
                val token = "token-${tokens.size + 1}"
                tokens += token
                mapOf("access_token" to token, "expires_in" to 7200)
            }
        }
        server.route("/cgi-bin/message/template/subscribe") { call ->
            if (call.query["access_token"] !in tokens || call.json == null) {
                mapOf("errcode" to 40001, "errmsg" to "invalid credential")
            } else {
                subscribeMessages += call.json
                mapOf("errcode" to 0, "errmsg" to "ok")
            }
        }
    }
}
