/*
 * Stand-in for the AI assistant (openapi/ai-butler/chat/stream and chat/stop). No model runs here: each stream opens the
 * request's session (a new one when it names none it holds) and answers in the event format the app parses (SESSION,
 * MESSAGE, DONE): an empty message gets the welcome, a question the summaries of the camera's events of the request's day
 * (its time zone, in seconds east of UTC), newest first, from the cloud events the stand-in holds (VasPlaybackServer).
 * A stop is accepted for a session it holds.
 */
package backend

import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class AiButlerServer(server: BackendServer) {
    /** The open sessions: their camera, by session id. */
    val sessions = ConcurrentHashMap<String, String>()

    init {
        server.route("/openapi/ai-butler/chat/stream") { call ->
            val deviceId = call.param("deviceId").orEmpty()
            val sessionId = call.param("sessionId")?.takeIf { sessions.containsKey(it) } ?: "s${sessions.size + 1}"
            sessions[sessionId] = deviceId
            val offset = call.param("timezone")?.toLong() ?: 0L
            val day = Math.floorDiv(System.currentTimeMillis() / 1000 + offset, DAY) * DAY - offset
            val text = if (call.param("message").isNullOrEmpty()) WELCOME else server.vasPlayback.events
                .filter { it.deviceId == deviceId && it.start in day until day + DAY }.sortedByDescending { it.start }
                .joinToString("\n") { it.summary }.ifEmpty { NO_EVENTS }
            fun event(type: String, payload: Any?) = "data: " + Gson().toJson(mapOf("sessionId" to sessionId,
                "traceId" to call.header("X-Trace-Id"), "type" to type, "protocolVersion" to "1.0", "payload" to payload)) + "\n\n"
            event("SESSION", mapOf("sessionId" to sessionId, "deviceId" to deviceId)) +
                event("MESSAGE", mapOf("text" to text, "components" to emptyList<Any>())) + event("DONE", null)
        }
        server.route("/openapi/ai-butler/chat/stop") { call ->
            mapOf("code" to if (sessions.containsKey(call.param("sessionId").orEmpty())) 0 else NO_SESSION)
        }
    }

    private companion object {
        const val DAY = 86_400L
        const val WELCOME = "Hello, how can I help?"
        const val NO_EVENTS = "No events today."
        const val NO_SESSION = 1
    }
}
