/*
 * Stand-in for the HTTP backends the app talks to (IoT open API, legacy cloud API, account API, AI
 * assistant, ad server, H5 pages), which can't be had here: a small working server on loopback that
 * keeps its own state. Tests and the start command start it and point the app's host settings at
 * baseUrl. Each API group adds its routes in its own file of this folder and one line in init.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class BackendServer : AutoCloseable {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = LinkedHashMap<String, (Call) -> Any?>()
    private val served = ConcurrentHashMap<String, Int>()

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    val accounts = AccountServer(this)
    val ads = AdServer(this)
    val aiButler = AiButlerServer(this)
    val aiDefinition = AiDefinitionServer(this)
    val birdSongs = BirdSongServer(this)
    val cardConfig = CardConfigServer(this)
    val configNetReports = ConfigNetReportServer(this)
    val cos = CosServer(this)
    val coupons = CouponServer(this)
    val devices = DeviceServer(this)
    val feedback = FeedbackServer(this)
    val firmware = FirmwareServer(this)
    val legacy = LegacyServer(this)
    val mall = MallServer(this)
    val msgCenter = MsgCenterServer(this)
    val presets = PresetServer(this)
    val promotion = PromotionServer(this)
    val pushBind = PushBindServer(this)
    val resFiles = ResFileServer(this)
    val saCollector = SaCollectorServer(this)
    val timeArea = TimeAreaServer(this)
    val vasPlayback = VasPlaybackServer(this)
    val wx = WxServer(this)

    init {
        http.createContext("/") { exchange -> serve(exchange) }
        // API groups, one file each:
    }

    /** Serves [path] (a prefix when it ends with '/'); the handler's result is sent as JSON, or as is when a String. */
    fun route(path: String, handler: (Call) -> Any?) {
        routes[path] = handler
    }

    fun start(): BackendServer = apply { http.start() }

    /** How many requests for [path] were served. */
    fun requests(path: String): Int = served[path] ?: 0

    override fun close() = http.stop(0)

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        served.merge(path, 1, Int::plus)
        val handler = routes[path] ?: routes.entries.firstOrNull { it.key.endsWith("/") && path.startsWith(it.key) }?.value
        if (handler == null) System.err.println("backend: not served: ${exchange.requestMethod} $path")
        val call = Call(exchange)
        val result = if (handler == null) Call.Reply(404, "") else runCatching { handler(call) }.getOrElse { Call.Reply(500, it.toString()) }
        if (result is ByteArray) {
            exchange.sendResponseHeaders(200, if (result.isEmpty()) -1 else result.size.toLong())
            exchange.responseBody.use { it.write(result) }
            return
        }
        val (status, body) = when (result) {
            is Call.Reply -> result.status to result.body
            is String -> 200 to result
            else -> 200 to Gson().toJson(result)
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (body.startsWith("{") || body.startsWith("[")) "application/json" else "text/html; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** One request: its query, form or JSON fields, and headers. */
    class Call(val exchange: HttpExchange) {
        data class Reply(val status: Int, val body: String)

        val bytes: ByteArray = exchange.requestBody.readBytes()
        val body: String = bytes.toString(Charsets.UTF_8)
        val query: Map<String, String> = decode(exchange.requestURI.rawQuery)
        val json: JsonObject? = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
        private val form: Map<String, String> by lazy { if (json == null) decode(body) else emptyMap() } // a binary body (an upload) is no form

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        /** A field from the JSON body, the form body or the query. */
        fun param(name: String): String? =
            json?.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
                ?: form[name] ?: query[name]

        private fun decode(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
