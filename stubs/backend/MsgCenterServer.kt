/*
 * Stand-in for the account server's message center (the openapi/msgcenter requests and openapi/notice/msgcenternotice):
 * it keeps each message type's latest message with its unread count, lists them (one type when the
 * request names a tag), counts the unread ones and marks a type read, pages a type's messages, and lists
 * the active notices and marks them read. The account service's notices (openapi/notice/dynh5: the page banners it keeps)
 * and the user's messages (openapi/notice/usrmsg: pageSize of them from page pageIndex, the unread ones alone when
 * onlyUnread, and whether that page is the last).
 */
package backend

import java.util.concurrent.CopyOnWriteArrayList

class MsgCenterServer(server: BackendServer) {
    /** One message type's latest message, in the fields of the list the app reads. */
    data class Msg(
        val tag: String, val deviceId: Long, val msgTime: Long, val title: String, val summary: String,
        var unreadCnt: Int, val isHeap: Boolean = false, val redirectUrl: String = "",
        val alarmType: Long = 0, val alarmId: String = "",
    )

    val msgs = CopyOnWriteArrayList<Msg>()

    /** The messages of each type, in the fields of the list the app reads; ids rise with each message kept. */
    data class Item(val id: Long, val tag: String, val deviceId: Long, val type: Int, val title: String, val body: String,
        val time: Long, val redirectUrl: String)

    val items = CopyOnWriteArrayList<Item>()

    /** The active notices, each a map with its "id" and "status" (0 = unread). */
    val notices = CopyOnWriteArrayList<MutableMap<String, Any>>()

    /** The banners, each a map with its "tag" and "url". */
    val banners = CopyOnWriteArrayList<Map<String, Any>>()

    /** The user's messages, each a map with its "msgId", "tag", "status" (0 = unread), "expireTime" and "msgData". */
    val userMsgs = CopyOnWriteArrayList<Map<String, Any>>()

    init {
        server.route("/openapi/msgcenter/msgtype/list") { call ->
            val tag = call.param("tag")
            ok(mapOf("list" to msgs.filter { tag == null || it.tag == tag }))
        }
        server.route("/openapi/msgcenter/msgtype/unreadCnt") { ok(mapOf("count" to msgs.sumOf { it.unreadCnt })) }
        server.route("/openapi/msgcenter/msgtype/readed") { call ->
            val read = msgs.filter { it.tag == call.param("tag") && it.deviceId.toString() == call.param("deviceId") }
            val count = read.sumOf { it.unreadCnt }
            read.forEach { it.unreadCnt = 0 }
            ok(mapOf("count" to count))
        }
        server.route("/openapi/msgcenter/msg/list") { call ->
            val lastId = call.param("lastId")?.toLong() ?: 0
            ok(mapOf("list" to items.filter { it.tag == call.param("tag") && it.id > lastId }.take(call.param("size")!!.toInt())))
        }
        server.route("/openapi/notice/msgcenternotice") { ok(mapOf("list" to notices)) }
        server.route("/openapi/notice/markmsgnoticereaded") { call ->
            val ids = call.json?.getAsJsonArray("list")?.map { it.asLong }.orEmpty()
            notices.filter { (it["id"] as Number).toLong() in ids }.forEach { it["status"] = 1 }
            ok(emptyMap<String, Any>())
        }
        server.route("/openapi/notice/dynh5") { ok(mapOf("banner" to banners)) }
        server.route("/openapi/notice/usrmsg") { call ->
            val size = call.param("pageSize")!!.toInt()
            val from = call.param("pageIndex")!!.toInt() * size
            val list = userMsgs.filter { call.param("onlyUnread") != "true" || it["status"] == 0 }
            ok(mapOf("end" to (from + size >= list.size), "list" to list.drop(from).take(size)))
        }
    }

    private fun ok(data: Any) = mapOf("code" to 0, "data" to data)
}
