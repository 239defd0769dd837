package com.prinodex.kmpbase.gwble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.prinodex.kmpbase.gwble.internal.kcp.KcpCore
import com.prinodex.kmpbase.gwble.internal.transport.kcp.TlvFrame
import com.prinodex.kmpbase.gwble.model.BleConstants
import com.prinodex.kmpsaas.blebind.internal.BleCommandSerializer
import com.prinodex.kmpsaas.blebind.model.common.WiFiInfo
import com.prinodex.kmpsaas.blebind.model.x.request.AuthRequest
import com.prinodex.kmpsaas.blebind.model.x.request.NetConfigRequest
import com.prinodex.kmpsaas.blebind.model.x.request.SetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.x.response.AuthResponse
import com.prinodex.kmpsaas.blebind.model.x.response.BindSuccessAckResponse
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatus
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatusResponse
import com.prinodex.kmpsaas.blebind.model.x.response.NetConfigAckResponse
import com.prinodex.kmpsaas.blebind.model.x.response.NetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.x.response.ResetCodeResponse
import com.prinodex.kmpsaas.blebind.model.x.response.WiFiListResponse
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.toJavaUuid
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner

/**
 * Stand-in for the BLE cameras of the X platform (advertisement major 2, KCP on, no ECDH) on the far
 * side of Android's Bluetooth stack: Robolectric shadows named in robolectric.properties.
 *
 * - [Scanner]: a BLE scan that the phone runs sees every camera that is powered on ([powerOn]), with
 *   the manufacturer data laid out as AdvertisementParser reads it, under the company id of the scan's
 *   filters.
 * - [Gatt]: a GATT connection to a powered camera's address connects and offers the commission service
 *   (write FED7, notify FED8) and the device-information service; both directions of the commission
 *   channel carry KCP (conversation 1), each message a TLV frame whose payload is the JSON of the X
 *   models. The camera answers authenticate (0x70 -> 0x71), setLinkType (0x72 -> 0x73, with its reset
 *   code), scanWiFi (0x80 -> 0x81, the networks around it), configureNetwork (0x82 -> 0x83, then 0x85:
 *   joined with a fresh confirm key, or the network is not around, or the password is wrong, or the
 *   camera is bound to another account and must be reset; given APN settings, it keeps them, and with
 *   no Wi-Fi named it is on its 4G network), checkFourG (0x74, a camera with a 4G module: three 0x75 reports, 0.5 s apart
 *   (chosen), of its module (working), its SIM (in with its ICCID, a first detection on its first report, or none) and
 *   its network (on it with the signal where it stands when it has a SIM and a signal, else not registered; APN
 *   supported)) and notifyBindSuccess (0x88 -> 0x89: bound to the account that authenticated).
 *   A camera with a 4G module advertises both modules (4G and Wi-Fi). Passthrough messages (0x20) carry its traffic with the servers
 *   both ways ([Camera.toServers], [Camera.fromServers]).
 *   A connection to an address where no camera is powered never completes.
 */
object BleCameraStandIn {

    /** One camera: its identity, the Wi-Fi networks around it (ssid to password), and what the phone set. */
    class Camera(
        val address: String,
        val deviceId: Long,
        val name: String,
        val model: String,
        val firmware: String,
        val resetCode: String,
        val networks: Map<String, String>,
    ) {
        @Volatile var accessId: String? = null
        /** Its 4G module's SIM: the card's ICCID, "" for none; null for a camera without a 4G module (a test's setting). */
        @Volatile var sim: String? = null
        /** The 4G signal where it stands (dBm), null where there is none (a test's setting). */
        @Volatile var cellSignal: Int? = null
        /** Whether it has reported its SIM: only its first SIM report is a first detection. */
        @Volatile var simReported = false
        @Volatile var linkType: Int? = null
        @Volatile var joinedSsid: String? = null
        /** The APN settings it was given for its 4G network (name, user, password, mode), with which it is on 4G. */
        @Volatile var apn: NetConfigRequest? = null
        @Volatile var netConfigToken: String? = null
        /** The key it reports for the bind once it joined a network with the phone's token. */
        @Volatile var confirmKey: String? = null
        /** The account it is bound to: set when the phone confirms the bind. */
        @Volatile var owner: String? = null
        /** What the phone relayed to it from the servers (passthrough, command 0x20). */
        val fromServers = CopyOnWriteArrayList<ByteArray>()
        @Volatile internal var uplink: ((ByteArray) -> Unit)? = null

        /** It sends [message] for the servers (passthrough, command 0x20) to the phone it is connected to. */
        fun toServers(message: ByteArray) {
            uplink!!.invoke(message)
        }
    }

    private const val RALTARA_CID = 3190
    private val cameras = mutableMapOf<String, Camera>()
    private val scans = mutableListOf<Pair<List<ScanFilter>?, ScanCallback>>()

    @Synchronized
    fun powerOn(camera: Camera) {
        cameras[camera.address] = camera
        scans.forEach { (filters, callback) -> advertise(camera, filters, callback) }
    }

    @Synchronized
    fun reset() {
        cameras.clear()
        scans.clear()
    }

    @Synchronized
    private fun camera(address: String): Camera? = cameras[address]

    private fun advertise(camera: Camera, filters: List<ScanFilter>?, callback: ScanCallback) {
        val data = ByteArray(16)
        data[0] = 0xB2.toByte() // minor 0xB, major 2
        data[1] = (0x01 or 0x10).toByte() // BLE 5.0, KCP
        val netConfig = 16 or 256 or (if (camera.sim != null) 64 else 0) // BLUETOOTH, WIFI_2D4G, FOUR_G
        data[6] = netConfig.toByte()
        data[7] = (netConfig shr 8).toByte()
        for (i in 0 until 8) data[8 + i] = (camera.deviceId shr (8 * i)).toByte()
        val name = camera.name.encodeToByteArray()
        val record = byteArrayOf(2, 0x01, 0x06) +
            byteArrayOf((name.size + 1).toByte(), 0x09) + name +
            byteArrayOf((data.size + 3).toByte(), 0xFF.toByte(), RALTARA_CID.toByte(), (RALTARA_CID shr 8).toByte()) + data
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(camera.address)
        @Suppress("DEPRECATION")
        val result = ScanResult(device, ScanRecord.parseFromBytes(record), -50, System.nanoTime())
        if (filters.isNullOrEmpty() || filters.any { it.matches(result) }) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
        }
    }

    @Implements(BluetoothLeScanner::class)
    class Scanner : ShadowBluetoothLeScanner() {
        @Implementation
        override fun startScan(filters: MutableList<ScanFilter>?, settings: ScanSettings?, callback: ScanCallback) {
            super.startScan(filters, settings, callback)
            synchronized(BleCameraStandIn) {
                scans += filters to callback
                cameras.values.forEach { advertise(it, filters, callback) }
            }
        }

        @Implementation
        override fun stopScan(callback: ScanCallback) {
            super.stopScan(callback)
            synchronized(BleCameraStandIn) { scans.removeAll { it.second === callback } }
        }
    }

    @OptIn(ExperimentalUuidApi::class)
    @Implements(BluetoothGatt::class)
    class Gatt : ShadowBluetoothGatt() {
        @RealObject
        private lateinit var gatt: BluetoothGatt
        private var link: Link? = null

        override fun setGattCallback(callback: BluetoothGattCallback) {
            super.setGattCallback(callback)
            val camera = camera(gatt.device.address) ?: return
            link = Link(camera, gatt, callback).also { it.connect() }
        }

        @Implementation
        override fun discoverServices(): Boolean = link?.run { post { callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS) } } != null

        @Implementation
        override fun getServices(): List<BluetoothGattService> = link?.services ?: emptyList()

        @Implementation
        override fun getService(uuid: UUID): BluetoothGattService? = link?.services?.firstOrNull { it.uuid == uuid }

        @Implementation
        override fun requestMtu(mtu: Int): Boolean =
            link?.run { post { callback.onMtuChanged(gatt, minOf(mtu, 517), BluetoothGatt.GATT_SUCCESS) } } != null

        @Implementation
        override fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean = link != null

        @Implementation
        override fun writeDescriptor(descriptor: BluetoothGattDescriptor, value: ByteArray): Int {
            val link = link ?: return BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED
            link.post { link.callback.onDescriptorWrite(gatt, descriptor, BluetoothGatt.GATT_SUCCESS) }
            return BluetoothStatusCodes.SUCCESS
        }

        @Implementation
        override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): Int {
            val link = link ?: return BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED
            link.post {
                link.callback.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS)
                if (characteristic.uuid == BleConstants.GIS_WRITE_CHARACTERISTIC.toJavaUuid()) link.onCommission(value)
            }
            return BluetoothStatusCodes.SUCCESS
        }

        @Implementation
        override fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
            val link = link ?: return false
            link.post {
                link.callback.onCharacteristicRead(gatt, characteristic, link.deviceInfo(characteristic.uuid), BluetoothGatt.GATT_SUCCESS)
            }
            return true
        }

        @Implementation
        override fun disconnect() {
            link?.post {
                link?.stop()
                link?.callback?.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
            }
        }

        @Implementation
        override fun close() {
            link?.stop()
            link = null
        }
    }

    /** One GATT connection: the camera's side of the commission channel. */
    @OptIn(ExperimentalUuidApi::class)
    private class Link(val camera: Camera, val gatt: BluetoothGatt, val callback: BluetoothGattCallback) {
        private val radio: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "ble-camera-${camera.address}").apply { isDaemon = true }
        }
        private val start = System.nanoTime()
        private val notify = characteristic(BleConstants.GIS_INDICATE_NOTIFY_CHARACTERISTIC.toJavaUuid(), BluetoothGattCharacteristic.PROPERTY_NOTIFY)
        private val kcp = KcpCore(BleConstants.KCP_CONV_COMM) { buf, len ->
            callback.onCharacteristicChanged(gatt, notify, buf.copyOf(len))
        }.apply { setMtu(512) }
        val services: List<BluetoothGattService> = listOf(
            BluetoothGattService(BleConstants.GIS_SERVICE_UUID.toJavaUuid(), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                addCharacteristic(
                    characteristic(
                        BleConstants.GIS_WRITE_CHARACTERISTIC.toJavaUuid(),
                        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    )
                )
                addCharacteristic(notify)
            },
            BluetoothGattService(BleConstants.DEVICE_INFO_SERVICE_UUID.toJavaUuid(), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                listOf(
                    BleConstants.DEVICE_INFO_MODEL_CHARACTERISTIC,
                    BleConstants.DEVICE_INFO_DEVICE_ID_CHARACTERISTIC,
                    BleConstants.DEVICE_INFO_FIRMWARE_CHARACTERISTIC,
                    BleConstants.DEVICE_INFO_MANUFACTURER_CHARACTERISTIC,
                ).forEach { addCharacteristic(characteristic(it.toJavaUuid(), BluetoothGattCharacteristic.PROPERTY_READ)) }
            },
        )

        private fun characteristic(uuid: UUID, properties: Int) =
            BluetoothGattCharacteristic(uuid, properties, 0).apply {
                if (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                    addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
                }
            }

        fun post(action: () -> Unit) {
            if (!radio.isShutdown) radio.execute(action)
        }

        fun connect() {
            radio.schedule({
                callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            }, 20, TimeUnit.MILLISECONDS)
            radio.scheduleAtFixedRate({ kcp.update(((System.nanoTime() - start) / 1_000_000).toInt()) }, 10, 10, TimeUnit.MILLISECONDS)
            camera.uplink = { message -> post { kcp.send(TlvFrame.create(0x20, message).encode()) } }
        }

        fun stop() {
            radio.shutdown()
        }

        fun deviceInfo(uuid: UUID): ByteArray = when (uuid) {
            BleConstants.DEVICE_INFO_MODEL_CHARACTERISTIC.toJavaUuid() -> camera.model
            BleConstants.DEVICE_INFO_DEVICE_ID_CHARACTERISTIC.toJavaUuid() -> camera.deviceId.toString()
            BleConstants.DEVICE_INFO_FIRMWARE_CHARACTERISTIC.toJavaUuid() -> camera.firmware
            else -> camera.name
        }.encodeToByteArray()

        /** KCP segments written by the phone; each whole message is one TLV frame. */
        fun onCommission(segments: ByteArray) {
            kcp.input(segments)
            val buffer = ByteArray(4096)
            while (kcp.peekSize() >= 0) {
                val n = kcp.recv(buffer, buffer.size)
                if (n < 0) break
                val frame = TlvFrame.decode(buffer.copyOf(n))
                if (frame.cmdType == 0x20) camera.fromServers += frame.payload else answer(frame.cmdType, frame.payload.decodeToString())
            }
        }

        private fun reply(cmd: Int, json: String) {
            kcp.send(TlvFrame.create(cmd, json.encodeToByteArray()).encode())
        }

        private fun answer(cmd: Int, body: String) {
            val json = BleCommandSerializer.json
            when (cmd) {
                0x70 -> {
                    camera.accessId = json.decodeFromString(AuthRequest.serializer(), body).accessId
                    reply(0x71, json.encodeToString(AuthResponse.serializer(), AuthResponse(DeviceResponseCode.Success)))
                }
                0x72 -> {
                    camera.linkType = json.decodeFromString(SetLinkTypeRequest.serializer(), body).linkTypeInt
                    reply(
                        0x73,
                        json.encodeToString(
                            ResetCodeResponse.serializer(),
                            ResetCodeResponse(DeviceResponseCode.Success, camera.resetCode, version = 2),
                        ),
                    )
                }
                0x80 -> reply(
                    0x81,
                    json.encodeToString(
                        WiFiListResponse.serializer(),
                        WiFiListResponse(
                            DeviceResponseCode.Success,
                            camera.networks.map { (ssid, password) -> WiFiInfo(ssid, -45, if (password.isEmpty()) 0 else 2) },
                        ),
                    ),
                )
                0x82 -> {
                    val request = json.decodeFromString(NetConfigRequest.serializer(), body)
                    reply(0x83, json.encodeToString(NetConfigAckResponse.serializer(), NetConfigAckResponse()))
                    // Joining the network takes the camera a moment; the result follows the ack.
                    radio.schedule({ joinNetwork(request) }, 1, TimeUnit.SECONDS)
                }
                0x74 -> if (camera.sim != null) reportFourG(camera.sim!!)
                0x88 -> {
                    camera.owner = camera.accessId
                    reply(0x89, json.encodeToString(BindSuccessAckResponse.serializer(), BindSuccessAckResponse()))
                }
            }
        }

        /** The 4G check: the module, then the SIM, then the network, each report a moment after the last. */
        private fun reportFourG(sim: String) {
            listOf(
                { FourGStatus(moduleState = 2) },
                {
                    FourGStatus(simcardState = if (sim.isEmpty()) 2 else 3, iccid = sim, firstDetection = if (camera.simReported) 2 else 1)
                        .also { camera.simReported = true }
                },
                { FourGStatus(netState = if (sim.isNotEmpty() && camera.cellSignal != null) 4 else 1, rssi = camera.cellSignal, supportApn = 1) },
            ).forEachIndexed { i, report ->
                radio.schedule({
                    reply(0x75, BleCommandSerializer.json.encodeToString(FourGStatusResponse.serializer(), FourGStatusResponse(DeviceResponseCode.Success, report())))
                }, 500L * (i + 1), TimeUnit.MILLISECONDS)
            }
        }

        private fun joinNetwork(request: NetConfigRequest) {
            val json = BleCommandSerializer.json
            val password = camera.networks[request.ssid]
            // Given no Wi-Fi but APN settings, it goes on its 4G network with them.
            val onFourG = request.ssid.isNullOrEmpty() && request.apnName != null
            val code = when {
                camera.owner != null && camera.owner != camera.accessId -> DeviceResponseCode.UserIdChanged
                onFourG -> DeviceResponseCode.Success
                password == null -> DeviceResponseCode.WifiNotFound
                password != request.pwd.orEmpty() -> DeviceResponseCode.WifiPasswordError
                else -> DeviceResponseCode.Success
            }
            if (code.isSuccess) {
                if (request.apnName != null) camera.apn = request
                if (!onFourG) camera.joinedSsid = request.ssid
                camera.netConfigToken = request.token
                camera.confirmKey = UUID.randomUUID().toString().replace("-", "").take(16)
            }
            reply(
                0x85,
                json.encodeToString(
                    NetConfigResultResponse.serializer(),
                    NetConfigResultResponse(if (code.isSuccess) camera.confirmKey else null, code),
                ),
            )
        }
    }
}
