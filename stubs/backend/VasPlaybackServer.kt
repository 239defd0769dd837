/*
 * Stand-in for the cloud storage's playback requests (openapi/vpaasPlayback/vas/playback/datelist, list and play): it
 * keeps each camera's cloud recordings (record, times in seconds), lists the days that hold them in the asked time zone,
 * gives the recordings of a time span packed as the app unpacks them (HttpResultAdapter: a deflated, Base64 bit map from
 * the span's start, one bit for each 4 seconds, highest bit first) and hands out a play address for a span: where its
 * recordings begin, and endflag when no recording follows (no address for a span without recordings). At that address it serves
 * the span's playlist (an HLS list, one entry a recording it covers); the segments themselves are not served: the player engine's
 * stand-in plays without reading them. It also keeps each camera's events (event, times in seconds) and lists a time span's events
 * (aievent/list, newest first, in one page, each with its picture's address and its summary), labelled with its own labels and "video" when a cloud recording covers the event,
 * the days that hold a camera's events in the asked time zone (event/datelist), a time span's events whose summary holds the
 * searched words (aievent/search, as aievent/list) and, as the span's search words, the summaries of its events (aievent/searchText);
 * it answers one event by alarm id (event/query, as an aievent/list item with its camera; aievent/query, as an aievent/list item;
 * code 14101 when it holds none) and
 * removes a camera's events by alarm id (event/remove). It keeps the bird recognised in an event (birds: a camera's alarm id to the
 * bird's name and confidence) and answers it (birdrec/alarm, as the bird recognition's single pet; no pet for another event). It names
 * the birds in a camera's picture (birdrec/image): those the camera's pictures show (sightings), each with its box and the address
 * of the bird's picture, when the picture is one this server holds (a resource file); else none. At those addresses it serves
 * each event's and each named bird's picture: one plain solid placeholder shared by all (picture.jpg in this folder). The value-added-service API of G cameras (vas/ja/...) serves the same
 * recordings and events: the days that hold recordings, a day's recordings (times in milliseconds) with their play addresses,
 * a span's download address (its playlist, as a play address; 10908103 for a span without recordings), a span's events by page (after lastId, at most size), an event's type 0 (a plain event: chosen),
 * and the days that hold a camera's events (video/eventList, in milliseconds). The newest event of each camera asked for
 * (playback/event/last, deviceIds), newest first, its time in milliseconds and its type 0, as the G list's (chosen).
 */
package backend

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.Deflater

class VasPlaybackServer(private val server: BackendServer) {
    /** One cloud recording of a camera, from start to end in seconds. */
    data class Recording(val deviceId: String, val start: Long, val end: Long)

    val recordings = CopyOnWriteArrayList<Recording>()

    fun record(deviceId: String, start: Long, end: Long) {
        recordings += Recording(deviceId, start, end)
    }

    /** One event of a camera, from start to end in seconds. */
    data class Event(val deviceId: String, val alarmId: String, val start: Long, val end: Long, val summary: String = "", val labels: List<String> = emptyList())

    val events = CopyOnWriteArrayList<Event>()

    fun event(deviceId: String, alarmId: String, start: Long, end: Long, summary: String = "", labels: List<String> = emptyList()) {
        events += Event(deviceId, alarmId, start, end, summary, labels)
    }

    /** The bird recognised in an event: "deviceId_alarmId" to its name and confidence. */
    val birds = java.util.concurrent.ConcurrentHashMap<String, Pair<String, Double>>()

    /** A bird a camera's pictures show, as the cloud names it: its name, confidence and box in a picture (x1, y1, x2, y2, pixels). */
    data class Sighting(val name: String, val confidence: Double, val box: List<Int>)

    /** The birds each camera's pictures show, by device id. */
    val sightings = java.util.concurrent.ConcurrentHashMap<String, List<Sighting>>()

    /** The picture of every event and bird this server names: the placeholder kept beside this file. */
    private val picture by lazy { java.io.File("stubs/backend/picture.jpg").readBytes() }

    init {
        server.route("/vas/img/") { call ->
            val alarmId = call.exchange.requestURI.path.removePrefix("/vas/img/").removeSuffix(".jpg")
            if (events.any { it.alarmId == alarmId }) picture else BackendServer.Call.Reply(404, "")
        }
        server.route("/birds/") { call ->
            val name = call.exchange.requestURI.path.removePrefix("/birds/").removeSuffix(".jpg")
            if (sightings.values.any { seen -> seen.any { it.name == name } }) picture else BackendServer.Call.Reply(404, "")
        }
        server.route("/openapi/vpaasPlayback/vas/birdrec/image") { call ->
            // Only a picture this server holds (an uploaded resource file) is looked at.
            val image = call.param("image_url")!!
            val held = image.startsWith("${server.baseUrl}/resfile/dl/") && server.resFiles.resources[image.substringAfterLast('/')] != null
            ok(mapOf("pet" to if (!held) emptyList() else sightings[call.param("devId")].orEmpty().map {
                mapOf("pos" to mapOf("x1" to it.box[0], "y1" to it.box[1], "x2" to it.box[2], "y2" to it.box[3]),
                    "identification" to listOf(mapOf("confidence" to it.confidence,
                        "knowledge" to mapOf("name" to it.name, "cos_url" to "${server.baseUrl}/birds/${it.name}.jpg"))))
            }))
        }
        server.route("/openapi/vpaasPlayback/vas/birdrec/alarm") { call ->
            val bird = birds["${call.param("devId")}_${call.param("alarmId")}"]
            ok(mapOf("pet" to listOfNotNull(bird?.let {
                mapOf("identification" to listOf(mapOf("confidence" to it.second, "knowledge" to mapOf("name" to it.first))))
            })))
        }
        server.route("/openapi/vpaasPlayback/vas/playback/datelist") { call ->
            val offset = call.param("timeZone")!!.toLong()
            val days = of(call).map { Math.floorDiv(it.start + offset, DAY) * DAY - offset }.distinct().sorted()
            ok(mapOf("list" to days))
        }
        server.route("/openapi/vpaasPlayback/vas/playback/list") { call ->
            val start = call.param("startTime")!!.toLong()
            val end = call.param("endTime")!!.toLong()
            val bits = ByteArray(((end - start) / 4 / 8 + 1).toInt())
            for (recording in of(call)) {
                var time = maxOf(recording.start, start)
                while (time < minOf(recording.end, end)) {
                    val slot = ((time - start) / 4).toInt()
                    bits[slot / 8] = (bits[slot / 8].toInt() or (0x80 ushr (slot % 8))).toByte()
                    time += 4
                }
            }
            val deflater = Deflater().apply { setInput(bits); finish() }
            val packed = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer))
            ok(mapOf("startTime" to start, "list" to Base64.getEncoder().encodeToString(packed.toByteArray())))
        }
        server.route("/openapi/vpaasPlayback/vas/playback/play") { call ->
            val start = call.param("startTime")!!.toLong()
            val end = call.param("endTime")!!.toLong()
            val found = of(call).filter { it.end > start && it.start < end }.sortedBy { it.start }
            if (found.isEmpty()) return@route mapOf("code" to 0)
            val from = maxOf(found.first().start, start)
            val to = minOf(found.last().end, end)
            ok(mapOf(
                "startTime" to from, "endTime" to to, "endflag" to of(call).none { it.start >= to },
                "url" to "${server.baseUrl}/vas/stream/${call.param("devId")}/$from-$to.m3u8",
            ))
        }
        server.route("/vas/stream/") { call ->
            val (devId, span) = call.exchange.requestURI.path.removePrefix("/vas/stream/").split('/')
            val (from, to) = span.removeSuffix(".m3u8").split('-').map { it.toLong() }
            val covered = recordings.filter { it.deviceId == devId && it.end > from && it.start < to }.sortedBy { it.start }
            (listOf("#EXTM3U") + covered.flatMap { listOf("#EXTINF:${minOf(it.end, to) - maxOf(it.start, from)},", "$devId/${it.start}.ts") } +
                "#EXT-X-ENDLIST").joinToString("\n", postfix = "\n")
        }
        server.route("/openapi/vpaasPlayback/vas/aievent/list") { call ->
            ok(mapOf("pageEnd" to true, "list" to inSpan(call).map { item(call, it) }))
        }
        server.route("/openapi/vpaasPlayback/vas/aievent/search") { call ->
            ok(mapOf("list" to inSpan(call).filter { call.param("query")!! in it.summary }.map { item(call, it) }))
        }
        server.route("/openapi/vpaasPlayback/vas/aievent/searchText") { call ->
            ok(mapOf("disable" to 0, "list" to inSpan(call).map { it.summary }.filter { it.isNotEmpty() }.distinct()))
        }
        server.route("/openapi/vpaasPlayback/vas/event/query") { call ->
            val event = eventsOf(call).find { it.alarmId == call.param("alarmId") } ?: return@route mapOf("code" to 14101)
            ok(item(call, event) + ("deviceId" to event.deviceId.toLong()))
        }
        server.route("/openapi/vpaasPlayback/vas/aievent/query") { call ->
            ok(item(call, eventsOf(call).find { it.alarmId == call.param("alarmId") } ?: return@route mapOf("code" to 14101)))
        }
        server.route("/openapi/vpaasPlayback/vas/event/remove") { call ->
            val alarmIds = call.json!!.getAsJsonArray("list").map { it.asString }
            events.removeIf { it.deviceId == call.param("devId") && it.alarmId in alarmIds }
            mapOf("code" to 0)
        }
        // The value-added-service server's playback API of G cameras (HttpMethods): times in milliseconds, one entry a recording.
        server.route("/vas/ja/v1/vas/video/list") { call ->
            val offset = call.param("timezone")!!.toLong()
            val days = recordingsOf(call).map { Math.floorDiv(it.start + offset, DAY) * DAY - offset }.distinct().sorted()
            vas(days.map { mapOf("dateTime" to (it * 1000).toString(), "playable" to true) })
        }
        server.route("/vas/ja/v1/vas/video/play") { call ->
            val day = call.param("date")!!.toLong() / 1000
            vas(recordingsOf(call).filter { it.end > day && it.start < day + DAY }.sortedBy { it.start }.map {
                mapOf("starttime" to it.start * 1000, "endtime" to it.end * 1000,
                    "url" to "${server.baseUrl}/vas/stream/${it.deviceId}/${it.start}-${it.end}.m3u8")
            })
        }
        server.route("/vas/ja/v1/vas/video/downloadUrl") { call ->
            val begin = call.param("begin")!!.toLong()
            val end = call.param("end")!!.toLong()
            val found = recordingsOf(call).filter { it.end > begin && it.start < end }
            if (found.isEmpty()) return@route mapOf("error_code" to "10908103")
            vas("${server.baseUrl}/vas/stream/${call.param("device_id")}/${maxOf(found.minOf { it.start }, begin)}-${minOf(found.maxOf { it.end }, end)}.m3u8")
        }
        server.route("/vas/ja/v2/vas/app/event/list") { call ->
            val span = call.param("startTime")!!.toLong()..call.param("endTime")!!.toLong()
            val found = events.withIndex().filter { (id, it) ->
                it.deviceId == call.param("device_id") && it.start in span && id + 1 > (call.param("lastId")?.toLong() ?: 0)
            }.take(call.param("size")!!.toInt())
            vas(mapOf("imgurlPrefix" to "${server.baseUrl}/vas/img/", "list" to found.map { (id, it) ->
                val video = recordings.any { r -> r.deviceId == it.deviceId && r.start <= it.start && r.end >= it.end }
                mapOf("id" to "${id + 1}", "alarmId" to it.alarmId, "alarmTime" to "${it.start}", "startTime" to "${it.start}",
                    "endTime" to "${it.end}", "eventType" to "0", "fileType" to if (video) "1" else "0", "imgurlSuffix" to "${it.alarmId}.jpg")
            }))
        }
        server.route("/vas/ja/v1/vas/video/eventList") { call ->
            val offset = call.param("timezone")!!.toLong()
            val days = events.filter { it.deviceId == call.param("device_id") }.map { Math.floorDiv(it.start + offset, DAY) * DAY - offset }
            vas(days.distinct().sorted().map { mapOf("dateTime" to it * 1000, "eventExist" to true) })
        }
        server.route("/openapi/playback/event/last") { call ->
            val asked = call.json!!.getAsJsonArray("deviceIds")?.map { it.asString }.orEmpty()
            ok(mapOf("list" to asked.mapNotNull { id -> events.filter { it.deviceId == id }.maxByOrNull { it.start } }.sortedByDescending { it.start }.map {
                mapOf("alarmId" to it.alarmId, "deviceId" to it.deviceId.toLong(), "eventType" to 0, "alarmTime" to it.start * 1000,
                    "imgurl" to "${server.baseUrl}/vas/img/${it.alarmId}.jpg", "labels" to it.labels, "summary" to it.summary)
            }))
        }
        server.route("/openapi/vpaasPlayback/vas/event/datelist") { call ->
            val offset = call.param("timeZone")!!.toLong()
            ok(mapOf("list" to eventsOf(call).map { Math.floorDiv(it.start + offset, DAY) * DAY - offset }.distinct().sorted()))
        }
    }

    private fun of(call: BackendServer.Call) = recordings.filter { it.deviceId == call.param("devId") }

    private fun eventsOf(call: BackendServer.Call) = events.filter { it.deviceId == call.param("devId") }

    /** The camera's events that start within the asked span, newest first. */
    private fun inSpan(call: BackendServer.Call) = eventsOf(call)
        .filter { it.start in call.param("startTime")!!.toLong()..call.param("endTime")!!.toLong() }.sortedByDescending { it.start }

    private fun item(call: BackendServer.Call, event: Event): Map<String, Any> {
        val video = of(call).any { it.start <= event.start && it.end >= event.end }
        return mapOf("alarmId" to event.alarmId, "startTime" to event.start, "endTime" to event.end, "summary" to event.summary,
            "imgUrl" to "${server.baseUrl}/vas/img/${event.alarmId}.jpg", "labels" to event.labels + if (video) listOf("video") else emptyList())
    }

    private fun ok(data: Any) = mapOf("code" to 0, "data" to data)

    private fun recordingsOf(call: BackendServer.Call) = recordings.filter { it.deviceId == call.param("device_id") }

    private fun vas(data: Any) = mapOf("error_code" to "0", "data" to data)

    private companion object {
        const val DAY = 86_400L
    }
}
