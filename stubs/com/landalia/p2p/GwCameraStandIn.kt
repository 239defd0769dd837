package com.landalia.p2p

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.message.GwMsgMgrNative
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the G cameras and the P2P server behind the native libraries of the G camera SDK.
 * Registration takes a user the P2P server knows ([accounts]) with its session ids and verify codes. A camera answers what the app sends it: settings
 * written are read back, an SD-card list holds the recordings of the camera inside the time
 * window asked for (newest first), the record-days query lists the days of a month that hold recordings, an extended command written is answered with its bytes and read back by its
 * object code. A wrong password is refused with ack code 1; an offline or unknown camera does not
 * answer. Players (GwVideoPlayerNative) open a camera by its id and password. A firmware update
 * (legacy P2P commands) installs the latest version the update server offers; an alarm it raises
 * (legacy P2P library) leaves its snapshot on the card for the app to download. The P2P server's events (a sign-in of the
 * user elsewhere, a system message, a firmware offer, a share and an access change) carry the data the app reads from them. A share
 * goes to its guest: at once when the guest is the registered user, else kept and sent a second after the guest's registration.
 * Replies and events come back on a worker thread, as from the native side.
 */
object GwCameraStandIn {

    class Camera(val id: String, var password: String) {
        /** the visitor password it was last given (DeviceCommander.setVisitorPwd); null: none */
        @Volatile var visitorPassword: String? = null
        @Volatile var online = true
        val settings = ConcurrentHashMap<Int, Int>()
        /** recordings on the SD card: packed start time (as the app packs it) to file name */
        val recordings = sortedMapOf<Int, String>()
        val extended = ConcurrentHashMap<Int, ByteArray>()
        var version = "13.1.0.0"
        /** the firmware the update server offers this camera; null: none newer */
        var latestVersion: String? = null
        /** bytes of the app's talk audio the camera received, and the PTZ commands it was sent */
        val heard = AtomicLong()
        val ptz = mutableListOf<Int>()
        /** paired sensors: 24-byte records (com.landalia.g_saas.entity.Sensor), and the lamp state of each by its id */
        val sensors = mutableListOf<ByteArray>()
        val lamps = ConcurrentHashMap<String, Int>()
        /** the definition (the SDK's value) a player last switched its stream to; -1: none */
        @Volatile var definition = -1
        /** the lens' zoom/focus position, 0..10 */
        @Volatile var zoomFocus = 0
        /** the pictures on its card by path: the snapshot of each alarm it raised */
        val pictures = ConcurrentHashMap<String, ByteArray>()
        /** its SD card's total and free bytes; null: no card */
        @Volatile var sdCard: Pair<Long, Long>? = null
        /** how it takes a Wi-Fi while it waits to be set up: [SOUND_WAVE] or [SMART_LINK]; null: it is not waiting */
        @Volatile var setUpBy: String? = null
        /** the Wi-Fi it joined; null: none */
        @Volatile var wifi: String? = null
        /**
         * the guard frames it took (DeviceCommander.setGuardSetting, setGuardPlan), by byte 1 (1: the detection values, 2: the plan)
         * << 8 | byte 3 (the values' mode: 1 out, 2 at home); null: it has no guard features and refuses them
         */
        @Volatile var guard: ConcurrentHashMap<Int, ByteArray>? = ConcurrentHashMap()
        /** its function bits as the P2P server reports them in a status (devConfig: configFunction, -, configFunction2) */
        val config = IntArray(3)
        /** the alarm accounts it pushes to, as the app sends them (0 alone: none), and how many it takes (chosen) */
        val alarmIds = mutableListOf<Int>()
        @Volatile var maxAlarmIds = 5
        /** the e-mail address it sends its alarms to; null: none */
        @Volatile var alarmEmail: String? = null
        /** its white light's schedule, as extended command 0xf9 carries it (48 bytes); null: no white light */
        @Volatile var whiteLight: ByteArray? = null
    }

    const val SOUND_WAVE = "sound wave"
    const val SMART_LINK = "smart link"

    /** The Wi-Fi networks in the cameras' reach: SSID to password. */
    val networks = ConcurrentHashMap<String, String>()

    private const val STATUS_CMD = 501
    /** extended command code of the record-days query (app.constants.FenroTia.getCodeTwentyFour) */
    private const val RECORD_DAYS = 24
    private val cameras = ConcurrentHashMap<Int, Camera>()
    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "gw-camera").apply { isDaemon = true } }
    private val gson = Gson()

    @Volatile var registeredUser = 0
    /** The P2P server's accounts: a user id's session ids and verify codes (sessionId1, sessionId2, code1, code2); null: unknown. */
    @Volatile var accounts: (userId: Int) -> List<Int>? = { null }
    @Volatile internal var msgMgr: GwMsgMgrNative? = null
    /** The last system message and device-authorisation message the P2P server sent. */
    private val systemMsgIds = AtomicLong()
    private val authManageMsgIds = AtomicLong()
    /** The shares kept for users not registered when they were made: user id (sign bit cleared) to camera id and payload. */
    private val keptShares = ConcurrentHashMap<Int, CopyOnWriteArrayList<Pair<String, Map<String, Any>>>>()

    fun addCamera(id: String, password: String): Camera = Camera(id, password).also { cameras[toNativeId(id)] = it }

    fun removeAll() {
        cameras.clear()
        networks.clear()
    }

    /**
     * A Wi-Fi sent [way] (EMTMFSDK, ElianNative): each camera waiting to be set up that way joins it when the SSID is in reach
     * and the password is right, and is then online.
     */
    fun receiveWifi(way: String, ssid: String, password: String) {
        for (camera in cameras.values) {
            if (camera.setUpBy == way && networks[ssid] == password) {
                camera.setUpBy = null
                camera.wifi = ssid
                camera.online = true
            }
        }
    }

    /** The camera of a legacy P2P command (com.p2p.core.MediaPlayer): its id as the app packs it. */
    fun cameraOf(nativeId: Int): Camera? = cameras[nativeId]

    /** The camera a player opens: the player's handle is the device id as a number. */
    fun camera(handle: Long): Camera? = cameras.values.firstOrNull { it.id.toLongOrNull() == handle }

    fun register(param: P2PInitParam): Int {
        val known = accounts(param.userId) == listOf(param.sessionId1, param.sessionId2, param.code1, param.code2)
        registeredUser = if (known) param.userId else 0
        // The kept shares a moment after the registration: the app attaches its event receivers once its registration returns.
        if (known) keptShares.remove(param.userId and Int.MAX_VALUE)?.let { kept ->
            worker.schedule({ kept.forEach { (id, payload) -> sendAuthManageMsg(id, payload) } }, 1, TimeUnit.SECONDS)
        }
        return if (known) 1 else 0
    }

    /**
     * The account of [userId] signs in on another phone: the P2P server drops this phone's registration and tells it
     * (accountKicked, with the login status the phone now has, 0: none). False: the user was not registered here.
     */
    fun signInElsewhere(userId: Int): Boolean {
        if (registeredUser == 0 || registeredUser and Int.MAX_VALUE != userId and Int.MAX_VALUE) return false
        registeredUser = 0
        return sendEvent("accountKicked", mapOf("loginStatus" to registeredUser))
    }

    /** A system message of [type] (4101: a message-center topic, [content] its JSON) to the registered user, numbered in turn. */
    fun sendSystemMessage(type: Int, content: String): Boolean = registeredUser != 0 &&
        sendEvent("notifySystemMsg", mapOf("msgId" to systemMsgIds.incrementAndGet(), "msgType" to type, "msgContent" to content))

    /** The update server offers [camera] the firmware [version]: the registered user is told (its id as packed, the version a byte a part). */
    fun offerUpdate(camera: Camera, version: String): Boolean {
        camera.latestVersion = version
        return registeredUser != 0 && sendEvent("notifyAppUpdate",
            mapOf("devId" to toNativeId(camera.id), "updateBytesInfo" to version.split('.').map { it.toInt() }))
    }

    /**
     * The owner [ownerName] shares the camera [deviceId] with the user [guestId]: [permission], [inviteCode], a note [msg] and the
     * [extension] the owner's app sent (JSON: masterID, masterNickName, deviceNickName).
     */
    fun share(deviceId: String, guestId: Int, ownerName: String, permission: Long, inviteCode: String, msg: String, extension: String) {
        val payload = mapOf("cmd" to 201, "InviteCode" to inviteCode, "permission" to permission, "masterName" to ownerName,
            "msg" to msg, "extension" to JsonParser.parseString(extension))
        if (registeredUser != 0 && registeredUser and Int.MAX_VALUE == guestId and Int.MAX_VALUE) sendAuthManageMsg(deviceId, payload)
        else keptShares.getOrPut(guestId and Int.MAX_VALUE) { CopyOnWriteArrayList() } += deviceId to payload
    }

    /** The owner of [camera] changes the registered user's access now: [key] "permission" to [value], or "delete" (the camera withdrawn). */
    fun changeAccess(camera: Camera, key: String, value: Long = 0) = sendAuthManageMsg(camera.id, mapOf("cmd" to 102,
        "desID" to camera.id.toInt(), "modifyTime" to System.currentTimeMillis(), "RsFlag" to 0, "key" to key, "value" to value.toString()))

    /** A device-authorisation message (notifyAuthManageMsg) about the camera [deviceId], numbered in turn; its [payload] as JSON. */
    private fun sendAuthManageMsg(deviceId: String, payload: Map<String, Any>): Boolean = registeredUser != 0 && sendEvent("notifyAuthManageMsg",
        mapOf("msgID" to authManageMsgIds.incrementAndGet(), "srcID" to deviceId.toLong(), "payloadType" to 0, "topic" to "", "payload" to gson.toJson(payload)))

    /** An event of the P2P server to the app (GwEventAction's names) with the data its manager reads. */
    private fun sendEvent(eventType: String, eventData: Map<String, Any>): Boolean {
        val json = gson.toJson(mapOf("eventType" to eventType, "eventData" to eventData))
        reply(json) { it.onEvent(json.toByteArray()) }
        return true
    }

    /** Packet of the app: device id, password, message id, sub command, length, content. */
    fun sendRemoteMsg(packet: ByteArray): Boolean {
        if (registeredUser == 0 || packet.size < 20) return false
        val buf = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN)
        val camera = cameras[buf.int]
        val password = buf.int
        val msgId = buf.int.toLong() and 0xffffffffL
        buf.int
        val content = ByteArray(buf.int).also { buf.get(it) }
        if (camera == null || !camera.online) return true
        if (camera.password.toIntOrNull() != password) {
            reply(message(camera, msgId, true, 1, null))
            return true
        }
        reply(message(camera, msgId, false, 0, answer(camera, content)))
        return true
    }

    fun sendDevsStatus(ids: IntArray): Boolean {
        if (registeredUser == 0) return false
        val infos = ids.map { id ->
            mapOf("devId" to id, "devStatus" to if (cameras[id]?.online == true) 1 else 0, "devType" to 7,
                "devSubType" to 0, "devDefenceState" to 0, "defenceFlag" to 0, "devUseAuthManage" to 0,
                "p2pLibVersion" to 0, "devVersion" to 0, "devChangeableInfo" to listOf(0, 0, 0), "devConfig" to (cameras[id]?.config?.toList() ?: listOf(0, 0, 0)))
        }
        val sum = ids.sumOf { (it and Int.MAX_VALUE).toLong() }
        val json = gson.toJson(mapOf("code" to 0, "isAck" to false, "msgId" to 0, "sendCmd" to STATUS_CMD,
            "srcId" to (if (sum == 0L) "-1" else sum.toString()), "msgData" to listOf(mapOf("devInfoList" to infos, "option" to 0, "result" to 1))))
        reply(json)
        return true
    }

    private fun answer(camera: Camera, content: ByteArray): List<Map<String, Any>> {
        if (content.size > 1 && content[0] == 0x95.toByte()) {
            return listOf(mapOf("subCmd" to content[1].toInt(), "bytesValue" to sensorAnswer(camera, content).map { it.toInt() and 0xff }))
        }
        if (content.isNotEmpty() && content[0] == 0xfa.toByte()) {
            val code = if (content.size > 1) content[1].toInt() else 0
            val bytes = if (code == RECORD_DAYS && content.size > 6) recordDays(camera, content)
            else if (content.size > 3 && content[3].toInt() == 1) content.also { camera.extended[code] = it }
            else camera.extended[code] ?: content
            return listOf(mapOf("subCmd" to code, "bytesValue" to bytes.map { it.toInt() and 0xff }))
        }
        if (content.size > 3 && content[0] == 0xE0.toByte()) {
            // zoom/focus: byte 1 = 1 sets the position in byte 3; both are answered with bytes 1-2 zero (supported) and the position
            if (content[1].toInt() == 1) camera.zoomFocus = content[3].toInt()
            return listOf(mapOf("subCmd" to 0, "bytesValue" to listOf(0xE0, 0, 0, camera.zoomFocus)))
        }
        val buf = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN)
        return when (if (content.size >= 4) buf.int else -1) {
            17, 18 -> {
                val id = buf.int
                camera.settings[id] = buf.int
                // a set is answered with its result in option: 0, done
                listOf(mapOf("subCmd" to id, "option" to 0, "value" to camera.settings[id]!!))
            }
            26 -> camera.settings.map { (id, value) -> mapOf("subCmd" to id, "option" to id, "value" to value) }
            // a camera that reports no version answers with an empty list
            25 -> if (camera.version.isEmpty()) emptyList() else listOf(mapOf("subCmd" to 0, "curVersion" to camera.version))
            28 -> {
                val start = buf.int
                val end = buf.int
                // newest first, as the app reads the list (LocalPlaybackFragment.playNextFile plays the one before)
                val files = synchronized(camera.recordings) { camera.recordings.subMap(start, end + 1).values.reversed() }
                listOf(mapOf("fileList" to files.joinToString("|"), "itemCount" to files.size, "option0" to 0, "option1" to 0))
            }
            else -> emptyList()
        }
    }

    /**
     * The days of the asked month (year in bytes 4-5, low byte first; month in byte 6) that hold a recording:
     * their count in byte 3, then year (two bytes), month and day of each.
     */
    private fun recordDays(camera: Camera, content: ByteArray): ByteArray {
        val year = (content[4].toInt() and 0xff) or (content[5].toInt() and 0xff shl 8)
        val days = synchronized(camera.recordings) {
            camera.recordings.keys.filter { (it ushr 24) + 1970 == year && (it shr 18 and 0x3f) == content[6].toInt() }
                .map { it shr 12 and 0x3f }.distinct()
        }
        return byteArrayOf(content[0], content[1], 0, days.size.toByte()) +
            days.flatMap { listOf(content[4], content[5], content[6], it.toByte()) }
    }

    /**
     * Sensor commands (0x95): 0x0b lists the paired sensors (14-byte header with the count in byte 9,
     * then the records); 0x32 reads (byte 3 = 1) or switches on (2) or off (3) the sensor whose record
     * follows at byte 4 and answers sub-command 1, its lamp state (1 on, 2 off) and its id.
     */
    private fun sensorAnswer(camera: Camera, content: ByteArray): ByteArray = when (content[1].toInt()) {
        0x0b -> ByteArray(14 + camera.sensors.size * 24).also { out ->
            out[0] = content[0]; out[1] = content[1]; out[2] = 1; out[9] = camera.sensors.size.toByte()
            camera.sensors.forEachIndexed { i, record -> record.copyInto(out, 14 + i * 24) }
        }
        0x32 -> {
            val id = content.copyOfRange(4, 8)
            val key = id.contentToString()
            when (content[3].toInt()) {
                2 -> camera.lamps[key] = 1
                3 -> camera.lamps[key] = 2
            }
            byteArrayOf(content[0], content[1], 1, (camera.lamps[key] ?: 0).toByte()) + id
        }
        else -> content
    }

    private fun message(camera: Camera, msgId: Long, ack: Boolean, code: Int, data: List<Map<String, Any>>?): String =
        gson.toJson(mapOf("code" to code, "isAck" to ack, "hasCheckPwd" to true, "msgId" to msgId,
            "sendCmd" to -1, "receiveCmd" to -1, "srcId" to camera.id, "msgData" to data))

    private fun reply(json: String, deliver: (GwMsgMgrNative) -> Unit = { it.onReceiveRemoteMsg(json.toByteArray()) }) {
        worker.schedule({ msgMgr?.let(deliver) }, 20, TimeUnit.MILLISECONDS)
    }

    private fun toNativeId(id: String): Int = if (id.startsWith("0")) id.toInt() or Int.MIN_VALUE else id.toInt()
}
