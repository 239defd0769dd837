/*
 * Wraps a Kable peripheral as a GwBleConnection, mirroring its connection state into a StateFlow
 * and building the transports each time the peripheral reports Connected. Protocol version 2
 * devices with KCP enabled get a KCP commission channel (conv 1), plus console (conv 2) and raw
 * STP (conv 3) channels when those notify characteristics were discovered; all other devices get a
 * fragment transport. Outgoing bytes from every transport go through sendToGatt, and notifications
 * from each notify characteristic are fed back into the matching transport by a coroutine in the
 * shared scope. Streams opened on the STP channel sit in activeStreams, and one dispatcher routes
 * decoded frames to them by streamId. A peripheral disconnect stops all transports and tells the
 * streams; disconnect() also cancels every collector job, including the state collector.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.prinodex.kmpbase.gwble.internal.connection

import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.juul.kable.Characteristic
import com.juul.kable.Peripheral
import com.juul.kable.State
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import com.juul.kable.write
import com.juul.kable.writeWithoutResponse
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleConnection
import com.prinodex.kmpbase.gwble.api.GwBleConsole
import com.prinodex.kmpbase.gwble.api.GwBleStream
import com.prinodex.kmpbase.gwble.internal.console.ConsoleTransport
import com.prinodex.kmpbase.gwble.internal.exception.mapKableException
import com.prinodex.kmpbase.gwble.internal.platform.negotiateBluetoothMtu
import com.prinodex.kmpbase.gwble.internal.service.DeviceInfoServiceHandler
import com.prinodex.kmpbase.gwble.internal.stream.StreamTransport
import com.prinodex.kmpbase.gwble.internal.transport.BleTransport
import com.prinodex.kmpbase.gwble.internal.transport.fragment.FragmentTransport
import com.prinodex.kmpbase.gwble.internal.transport.kcp.KcpTransport
import com.prinodex.kmpbase.gwble.model.BleConstants
import com.prinodex.kmpbase.gwble.model.BleDeviceInfo
import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.gwble.model.BlePacket
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpbase.gwble.model.StreamFrame
import com.prinodex.kmpbase.gwble.model.StreamType
import com.prinodex.kmpbase.gwble.secure.BleSecureChannel
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

/**
 * Log tag passed to every GWLog call in this file.
 */
internal val TAG = makeTag("GwBleConnectionImpl")

/**
 * Parses hex pairs into bytes, high nibble first: "a1" gives (10 shl 4) + 1 = 161, stored as the
 * byte -95. An odd length fails the require, and a non-hex character makes digitToInt throw, so
 * both raise IllegalArgumentException.
 */
private fun hexStringToByteArray(s: String): ByteArray {
    require(s.length % 2 == 0) { "Hex string must have even length, got ${s.length}" }
    val len = s.length
    val data = ByteArray(len / 2)
    var i = 0
    while (i < len) {
        data[i / 2] = ((s[i].digitToInt(16) shl 4) + s[i + 1].digitToInt(16)).toByte()
        i += 2
    }
    return data
}

/**
 * The peripheral is owned by this object: connect, disconnect and every GATT read, write and
 * observe in this class go through it.
 */
internal class GwBleConnectionImpl(
    private val peripheral: Peripheral,
    override val device: GwBleDevice,
) : GwBleConnection {

    /**
     * Starts as Idle, which the Disconnected branch of the state collector ignores, so a
     * Disconnected state seen before any connection is not reported.
     */
    private val _connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Idle)
    override val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    /**
     * Runs the state collector, the notify collectors, the STP dispatcher and the disconnect
     * launched on KCP failure. release cancels those jobs one by one; the scope itself is not
     * cancelled in this class.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val deviceInfoServiceHandler = DeviceInfoServiceHandler(peripheral)

    private val secureChannel = BleSecureChannel()
    /**
     * Set by setV1AesKey; a non-null value makes a new fragment transport encryptable, and a
     * non-empty value lets send choose the secure channel on non-KCP devices.
     */
    private var v1AesKey: String? = null
    /**
     * Used until a negotiation succeeds, and overwritten by each channel that negotiates.
     * openStream derives the stream chunk size from it.
     */
    private var negotiatedMtu: Int = 512

    /**
     * Replaced on every Connected state and set to null by stopAllTransports; send and
     * incomingPackets read it when they are called.
     */
    internal var commTransport: BleTransport? = null
    /**
     * Keyed by streamId. It is a ConcurrentHashMap because the dispatcher coroutine reads it while
     * callers add streams and stream callbacks remove them.
     */
    internal val activeStreams: MutableMap<Int, StreamTransport> = ConcurrentHashMap()

    // Console/STP channel state
    private var consoleKcpTransport: KcpTransport? = null
    private var _console: ConsoleTransport? = null
    private var stpKcpTransport: KcpTransport? = null
    private var consoleNotifyJob: Job? = null
    private var stpNotifyJob: Job? = null
    /**
     * Stops openStream from starting a second dispatcher for the same STP transport;
     * stopAllTransports resets it.
     */
    private var stpDispatcherSetup = false
    private var stpDispatcherJob: Job? = null

    // Commission characteristics
    private val writeCharacteristic = characteristicOf(
        BleConstants.GIS_SERVICE_UUID,
        BleConstants.GIS_WRITE_CHARACTERISTIC,
    )
    private val notifyCharacteristic = characteristicOf(
        BleConstants.GIS_SERVICE_UUID,
        BleConstants.GIS_INDICATE_NOTIFY_CHARACTERISTIC,
    )

    // Console/STP characteristics
    private val consoleWriteCharacteristic = characteristicOf(
        BleConstants.GIS_SERVICE_UUID,
        BleConstants.CONSOLE_WRITE_CHARACTERISTIC,
    )
    private val consoleNotifyCharacteristic = characteristicOf(
        BleConstants.GIS_SERVICE_UUID,
        BleConstants.CONSOLE_NOTIFY_CHARACTERISTIC,
    )
    private val stpWriteCharacteristic = characteristicOf(
        BleConstants.GIS_SERVICE_UUID,
        BleConstants.STP_WRITE_CHARACTERISTIC,
    )
    private val stpNotifyCharacteristic = characteristicOf(
        BleConstants.GIS_SERVICE_UUID,
        BleConstants.STP_NOTIFY_CHARACTERISTIC,
    )

    private var stateJob: Job? = null
    private var notifyJob: Job? = null

    init {
        startStateMonitoring()
    }

    /**
     * Matches on the characteristic UUID alone, in any discovered service. Returns false while
     * services are still null.
     */
    private fun hasCharacteristic(uuid: Characteristic): Boolean {
        return peripheral.services.value?.any { service ->
            service.characteristics.any { char ->
                char.characteristicUuid == uuid.characteristicUuid
            }
        } ?: false
    }

    /**
     * Check if the STP channel is available after service discovery.
     * True once the STP KCP transport has been set up.
     */
    private fun isStpAvailable(): Boolean {
        return stpKcpTransport != null
    }

    /**
     * Log the discovered BLE services and characteristics for debugging connection problems.
     */
    private fun logDiscoveredServices() {
        // Writes one log entry listing every service and its characteristics with their
        // properties.
        val sb = StringBuilder("discovered services:")
        peripheral.services.value?.forEach { service ->
            sb.append("\n  Service(${service.serviceUuid})")
            service.characteristics.forEach { char ->
                val props = char.properties.toString()
                sb.append("\n    Characteristic(${char.characteristicUuid}, properties=$props)")
            }
        }
        GWLog.i(TAG, sb.toString())
    }

    /**
     * Mirrors the peripheral's connection state and sets up or tears down the transports.
     */
    private fun startStateMonitoring() {
        // Kept in stateJob so that release can stop the mirroring.
        stateJob = scope.launch {
            try {
                // onGattConnected suspends inside this collector, so later states are not handled
                // until the channel setup returns. A second Connected state after a reconnect runs
                // the whole setup again and replaces the transports.
                peripheral.state.collect { state ->
                    GWLog.i(TAG, "peripheral connection state changed: ${state::class.simpleName}")
                    when (state) {
                        is State.Connecting -> _connectionState.value = ConnectionState.Connecting
                        is State.Connected -> {
                            _connectionState.value = ConnectionState.Connected
                            logDiscoveredServices()
                            onGattConnected()
                        }
                        is State.Disconnecting -> _connectionState.value = ConnectionState.Disconnecting
                        is State.Disconnected -> {
                            // Only emit Disconnected once per connection cycle: ignore it while
                            // already idle or disconnected. Streams are told of the disconnect; a
                            // later Connected state runs the channel setup again on this object.
                            if (_connectionState.value !is ConnectionState.Idle &&
                                _connectionState.value !is ConnectionState.Disconnected
                            ) {
                                // The error carries the platform disconnect status and the device
                                // identifier.
                                _connectionState.value = ConnectionState.Disconnected(
                                    BleError.ConnectionError("Device disconnected with status: ${state.status}, ${device.identifier}")
                                )
                                stopAllTransports()
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // On the JVM this is the same type that coroutine cancellation throws, so
                // cancelling stateJob ends up here.
                GWLog.i(TAG, "state monitoring cancelled")
            } catch (e: Exception) {
                // Any other error ends the collection, and connectionState then stops following
                // the peripheral.
                GWLog.e(TAG, "state monitoring error: ${e.message}")
            }
        }
    }

    /**
     * Called after GATT service discovery. Sets up the communication transport
     * based on the device's protocol version:
     * - V1: FragmentTransport → Commission service
     * - V2 with KCP: KcpTransport(conv=1) → Commission service, plus the Console
     *   and STP channels when the device exposes them
     */
    private suspend fun onGattConnected() {
        GWLog.i(
            TAG,
            "onGattConnected: device=${device.identifier}",
        )

        // Any version other than 2 takes the V1 path even if the KCP flag is set. For example,
        // version 2 with KCP disabled gets a fragment transport, and useEcdh is then not used.
        val isV2 = device.protocolVersion == 2
        val useKcp = isV2 && device.isKcpEnabled
        val useEcdh = isV2 && device.isEcdhEnabled

        // Commission channel: KCP (conv=1) or fragment transport
        setupCommChannel(isV2, useKcp, useEcdh)

        // KCP devices: also set up Console/STP channels when present
        if (useKcp && hasCharacteristic(consoleNotifyCharacteristic)) {
            // Without KCP, or without the console notify characteristic, console stays null.
            setupConsoleChannel()
        }
        if (useKcp && hasCharacteristic(stpNotifyCharacteristic)) {
            // If this is skipped, isStpAvailable stays false and openStream returns
            // TransportNotReady.
            setupStpChannel()
        }
    }

    /**
     * Cancels the state collector as well, so after this the object no longer reacts to peripheral
     * states, including a later Connected.
     */
    private fun release() {
        GWLog.i(TAG, "release: ${device.identifier}")
        stateJob?.cancel()
        stateJob = null
        notifyJob?.cancel()
        notifyJob = null
        consoleNotifyJob?.cancel()
        consoleNotifyJob = null
        stpNotifyJob?.cancel()
        stpNotifyJob = null
        stopAllTransports()
    }

    /**
     * Every exception, including a failed write, is logged and not rethrown, so the transport
     * lambdas that call this always see a normal return.
     */
    private suspend fun sendToGatt(characteristic: Characteristic, data: ByteArray, writeWithResponse: Boolean = true) {
        try {
            // Validate characteristic write property
            val props = peripheral.services.value
                ?.firstOrNull { it.serviceUuid == BleConstants.GIS_SERVICE_UUID }
                ?.characteristics
                ?.firstOrNull { it.characteristicUuid == characteristic.characteristicUuid }
                ?.properties
            // Falls back to the other write type when the discovered properties lack the requested
            // one. For example, a write-with-response request to a characteristic without the
            // write property goes out as WithoutResponse. When the characteristic is not found,
            // props is null and the requested type is used as given.
            val writeType: WriteType = if (writeWithResponse && props != null && !props.write) {
                GWLog.w(TAG, "sendToGatt: writeWithResponse not supported, fallback")
                WriteType.WithoutResponse
            } else if (!writeWithResponse && props != null && !props.writeWithoutResponse) {
                GWLog.w(TAG, "sendToGatt: writeWithoutResponse not supported, fallback")
                WriteType.WithResponse
            } else {
                if (writeWithResponse) WriteType.WithResponse else WriteType.WithoutResponse
            }

            peripheral.write(characteristic, data, writeType)
        } catch (e: CancellationException) {
            GWLog.e(TAG, "sendToGatt cancelled: ${e.message}")
        } catch (e: Exception) {
            GWLog.e(TAG, "sendToGatt failed: ${e.message}")
        }
    }

    private suspend fun setupCommChannel(isV2: Boolean, useKcp: Boolean, useEcdh: Boolean) {
        if (useKcp) {
            // KCP path: KcpTransport(conv=1) → Commission service
            val kcpTransport = KcpTransport(
                sendToGatt = { data, useResponse -> sendToGatt(writeCharacteristic, data, useResponse) },
                secureChannel = secureChannel,
                useEcdh = useEcdh,
                conv = 1,
            )
            // Set before initialize: the plaintext path reports Ready from inside it, and a caller
            // woken by Ready reads incomingPackets at once.
            commTransport = kcpTransport
            // The MTU callback records the result in negotiatedMtu for openStream. The handshake
            // and ready callbacks move connectionState to Handshaking and then Ready.
            kcpTransport.initialize(
                mtuRequest = {
                    val mtu = negotiateBluetoothMtu(peripheral)
                    negotiatedMtu = mtu
                    mtu
                },
                onHandshakeInitiated = {
                    _connectionState.value = ConnectionState.Handshaking
                },
                onReady = {
                    _connectionState.value = ConnectionState.Ready
                },
                onFailed = {
                    GWLog.e(TAG, "comm KCP transport failed")
                    scope.launch {
                        // Runs disconnect in a new coroutine from the scope; that disconnect also
                        // releases every job and transport.
                        disconnect()
                    }
                },
            )
        } else {
            // V1 path: FragmentTransport
            val fragmentTransport = FragmentTransport(
                sendToGatt = { data -> sendToGatt(writeCharacteristic, data) },
                secureChannel,
            )
            // Only a key set before this connection is applied here; a key set later marks the
            // current transport through setV1AesKey.
            fragmentTransport.encryptable = v1AesKey != null

            // Negotiate MTU
            try {
                // If this fails, setMtu is not called and the transport keeps its own MTU;
                // cancellation is rethrown so it is not swallowed as a failure.
                val mtu = negotiateBluetoothMtu(peripheral)
                GWLog.i(TAG, "MTU negotiated: $mtu")
                fragmentTransport.setMtu(mtu)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                GWLog.w(TAG, "MTU negotiation failed: ${e.message}")
            }

            // commTransport is assigned before Ready is published, so a caller woken by Ready
            // finds the transport.
            fragmentTransport.start()
            commTransport = fragmentTransport
            _connectionState.value = ConnectionState.Ready
        }

        // Observe Commission notify data
        notifyJob?.cancel()
        // Cancels the notify job from any earlier connection first, so only one collector feeds
        // the commission transport.
        notifyJob = scope.launch {
            try {
                peripheral.observe(notifyCharacteristic).collect { data ->
                    GWLog.d(TAG, "notify received: ${data.size} bytes")
                    // Reads commTransport on each notification, so data goes to the current
                    // transport and is dropped while the field is null.
                    commTransport?.onGattDataReceived(data)
                }
            } catch (e: CancellationException) {
                GWLog.i(TAG, "comm notify cancelled")
            } catch (e: Exception) {
                GWLog.w(TAG, "comm notify error: ${e.message}")
                // Fall back to observing the write characteristic
                try {
                    // Runs only after observing the notify characteristic fails with a
                    // non-cancellation error.
                    peripheral.observe(writeCharacteristic).collect { data ->
                        commTransport?.onGattDataReceived(data)
                    }
                } catch (e2: CancellationException) {
                    GWLog.i(TAG, "notify observation cancelled: ${e2.message}")
                } catch (e2: Exception) {
                    GWLog.e(TAG, "notify observation error: ${e2.message}")
                }
            }
        }
    }

    /**
     * Runs after setupCommChannel, so a KCP device reaches Ready on its commission channel before
     * the console exists.
     */
    private suspend fun setupConsoleChannel() {
        GWLog.i(TAG, "setting up console channel (conv=2)")
        // No ECDH on this channel, but it shares the secure channel object with the commission
        // transport.
        val consoleKcp = KcpTransport(
            sendToGatt = { data, useResponse -> sendToGatt(consoleWriteCharacteristic, data, useResponse) },
            secureChannel = secureChannel,
            useEcdh = false,
            conv = 2,
        )
        try {
            val mtu = negotiateBluetoothMtu(peripheral)
            // On failure updateMtu is skipped and the KCP transport keeps its own default.
            consoleKcp.updateMtu(mtu)
            negotiatedMtu = mtu
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.w(TAG, "console MTU negotiation failed: ${e.message}")
        }
        consoleKcp.start()
        consoleKcpTransport = consoleKcp
        _console = ConsoleTransport(consoleKcp)

        consoleNotifyJob?.cancel()
        // The collector captures consoleKcp directly, not the field, so it keeps feeding this
        // transport until the job is cancelled.
        consoleNotifyJob = scope.launch {
            try {
                peripheral.observe(consoleNotifyCharacteristic).collect { data ->
                    consoleKcp.onGattDataReceived(data)
                }
            } catch (e: CancellationException) {
                GWLog.i(TAG, "console notify cancelled")
            } catch (e: Exception) {
                GWLog.w(TAG, "console notify error: ${e.message}")
            }
        }
    }

    private suspend fun setupStpChannel() {
        GWLog.i(TAG, "setting up STP channel (conv=3, raw)")
        // rawMode is set only here; STP payloads are decoded as StreamFrame by the dispatcher.
        val stpKcp = KcpTransport(
            sendToGatt = { data, useResponse -> sendToGatt(stpWriteCharacteristic, data, useResponse) },
            secureChannel = secureChannel,
            useEcdh = false,
            conv = 3,
            rawMode = true,
        )
        try {
            val mtu = negotiateBluetoothMtu(peripheral)
            stpKcp.updateMtu(mtu)
            // The last channel to negotiate sets the value that openStream uses for chunk size.
            negotiatedMtu = mtu
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.w(TAG, "STP MTU negotiation failed: ${e.message}")
        }
        stpKcp.start()
        stpKcpTransport = stpKcp

        stpNotifyJob?.cancel()
        // As with the console, the collector holds stpKcp itself rather than reading
        // stpKcpTransport.
        stpNotifyJob = scope.launch {
            try {
                peripheral.observe(stpNotifyCharacteristic).collect { data ->
                    stpKcp.onGattDataReceived(data)
                }
            } catch (e: CancellationException) {
                GWLog.i(TAG, "STP notify cancelled")
            } catch (e: Exception) {
                GWLog.w(TAG, "STP notify error: ${e.message}")
            }
        }
    }

    /**
     * Set up the STP frame dispatcher if not already done.
     * Called when the first stream is opened (which requires STP).
     */
    private fun setupStpFrameDispatcher() {
        // The flag is set before the launch, so a second call returns even if this collector has
        // finished.
        if (stpDispatcherSetup) return
        stpDispatcherSetup = true

        // Forward all STP KCP transport packets to the open streams
        stpDispatcherJob = scope.launch {
            // The transport is read once when the coroutine starts. If it is null then, the job
            // ends at once and the flag stays true until stopAllTransports resets it.
            stpKcpTransport?.incomingPackets?.collect { packet ->
                val frame = StreamFrame.decode(packet.payload)
                // An undecodable payload is logged with its size and full hex, then dropped;
                // frames whose streamId has no active stream are dropped silently.
                if (frame == null) {
                    GWLog.w(TAG, "STP frame decode failed, raw=${packet.payload.size} B, hex=${packet.payload.toHexString()}")
                } else {
                    // Frames for a streamId with no stream in activeStreams are dropped here.
                    activeStreams[frame.streamId]?.onFrameReceived(frame)
                }
            }
        }
    }

    /**
     * Null until a console channel has been set up, and still the last one built after
     * stopAllTransports, since that method does not clear it.
     */
    override val console: GwBleConsole?
        get() = _console

    /**
     * Resolved when the property is read. Before a transport exists, this returns a flow that
     * fails with TransportNotReady on first collection and never switches to a later transport.
     */
    override val incomingPackets: Flow<BlePacket>
        get() = commTransport?.incomingPackets ?: flow { throw BleError.TransportNotReady("Transport not initialized") }

    /**
     * Checks STP availability, then a duplicate streamId, and only then builds the stream.
     * Failures come back as GWResult values and are not thrown.
     */
    override suspend fun openStream(
        streamId: Int,
        streamType: StreamType
    ): GWResult<GwBleStream> {
        if (!isStpAvailable()) {
            return GWResult.failure(BleError.TransportNotReady("STP channel not available"))
        }
        if (activeStreams.containsKey(streamId)) {
            return GWResult.failure(BleError.StreamAlreadyOpened("Stream $streamId already exists"))
        }

        val stpKcp = stpKcpTransport
            ?: return GWResult.failure(BleError.TransportNotReady("STP KCP not initialized"))

        // With the default of 512 this gives 486 bytes per chunk; after a negotiated MTU of 247 it
        // gives 221.
        val maxChunkSize = negotiatedMtu - 26
        // lateinit lets the onClosed lambda compare against the stream it belongs to, before the
        // constructor has returned.
        lateinit var transport: StreamTransport
        transport = StreamTransport(
            streamId = streamId,
            streamType = streamType,
            sendToKcp = { data ->
                stpKcp.sendWithBackpressure(data, 0, true)
            },
            onClosed = {
                if (activeStreams[streamId] === transport) {
                    // The identity check above means a closed stream removes only its own entry,
                    // not a newer stream that reused the same streamId.
                    activeStreams.remove(streamId)
                    GWLog.i(TAG, "openStream: removed closed streamId=$streamId")
                }
            },
            awaitAllAcknowledged = {
                stpKcp.awaitAllAcknowledged()
            },
            mss = maxChunkSize,
        )
        // The stream is registered before the dispatcher starts, so it does not miss frames that
        // the dispatcher routes.
        activeStreams[streamId] = transport

        // Ensure STP frame dispatcher is running
        setupStpFrameDispatcher()

        return GWResult.success(transport)
    }

    override suspend fun readDeviceInfo(): GWResult<BleDeviceInfo> {
        return try {
            // Cancellation is rethrown; any other error becomes a failure through
            // mapKableException.
            val info = deviceInfoServiceHandler.readDeviceInfo()
            GWResult.success(info)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWResult.failure(mapKableException(e, "readDeviceInfo"))
        }
    }

    override suspend fun connect(): GWResult<Unit> {
        GWLog.i(TAG, "connect: device=${device.identifier}")
        try {
            // Transport setup happens in the state collector, not here, so success does not mean
            // connectionState has reached Ready.
            peripheral.connect()
            GWLog.i(TAG, "connect: success")
            return GWResult.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.e(TAG, "connect failed: ${e.message}")
            return GWResult.failure(mapKableException(e, "connect"))
        }
    }

    override suspend fun disconnect(): GWResult<Unit> {
        GWLog.i(TAG, "disconnect: ${device.identifier}")
        try {
            try {
                // Cancellation propagates, and the finally block still releases.
                peripheral.disconnect()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return GWResult.failure(mapKableException(e, "disconnect"))
            }
            return GWResult.success(Unit)
        } finally {
            // Runs on success, failure and cancellation alike.
            release()
        }
    }

    override suspend fun send(
        data: ByteArray,
        conversationId: Int,
        useSecureChannel: Boolean?
    ): GWResult<Unit> {
        try {
            // An explicit flag wins. Otherwise the secure channel is used only after a completed
            // handshake, and then either on a non-KCP device with a non-empty V1 key, or on a KCP
            // device with ECDH. For example, KCP with ECDH off gives false.
            val useSecure = if (useSecureChannel != null) {
                useSecureChannel
            } else {
                secureChannel.isHandshakeComplete() &&
                    ((!device.isKcpEnabled && !v1AesKey.isNullOrEmpty()) ||
                            (device.isKcpEnabled && device.isEcdhEnabled))
            }

            val transport = commTransport
                ?: return GWResult.failure(BleError.TransportNotReady("Transport not initialized"))

            // KCP is used only for version 2 with KCP enabled and a KcpTransport instance;
            // otherwise the generic send is used.
            val kcpTransport = if (device.protocolVersion == 2 && device.isKcpEnabled) {
                transport as? KcpTransport
            } else null

            if (kcpTransport != null) {
                // KCP path: use sendAndWait for ACK confirmation
                val acked = kcpTransport.sendAndWait(data, conversationId, useSecure)
                // A false result from sendAndWait becomes a CmdTimeout failure.
                if (!acked) return GWResult.failure(BleError.CmdTimeout("KCP ACK timeout", false))
            } else {
                // V1/other path
                transport.send(data, conversationId, useSecure)
            }
            return GWResult.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return GWResult.failure(mapKableException(e, "send"))
        }
    }

    internal suspend fun setV1AesKey(key: String) {
        // Stored before the isX check, so for isX devices the key still affects send and later
        // fragment transports even though the secure channel is not set up.
        v1AesKey = key
        if (device.isX) return
        if (key.isEmpty()) {
            secureChannel.initPlaintext()
            GWLog.d(TAG, "connect: plaintext mode")
            return
        }
        // An odd-length or non-hex key throws here, before the secure channel is touched.
        val keyBytes = hexStringToByteArray(key)
        secureChannel.initV1AesSuspend(keyBytes)
        // Lets a transport already running switch to encryption; without a transport only the
        // stored key applies.
        commTransport?.encryptable = true
        GWLog.d(TAG, "connect: V1 AES initialized")
    }

    // ─── Reconnection support ────────────────────────────────────────────

    internal fun canReuseReadyConnection(): Boolean {
        // Both views have to agree: this object is Ready and Kable still reports Connected.
        return connectionState.value is ConnectionState.Ready &&
            peripheral.state.value is State.Connected
    }

    /**
     * Disconnected or Disconnecting gives true and Idle gives false. The active states give true
     * only while Kable is mid-transition; for example, Ready with Kable Connecting means recreate.
     */
    internal fun shouldRecreateCachedConnection(): Boolean {
        return when (connectionState.value) {
            is ConnectionState.Disconnected,
            is ConnectionState.Disconnecting -> true
            is ConnectionState.Idle -> false
            is ConnectionState.Ready,
            is ConnectionState.Connected,
            is ConnectionState.Handshaking,
            is ConnectionState.Connecting -> {
                val kableState = peripheral.state.value
                kableState is State.Connecting ||
                        kableState is State.Disconnecting
            }
        }
    }

    /**
     * Called on peripheral disconnect and from release; each transport is stopped before its field
     * is cleared.
     */
    internal fun stopAllTransports() {
        commTransport?.stop()
        commTransport = null
        consoleKcpTransport?.stop()
        consoleKcpTransport = null
        stpKcpTransport?.stop()
        stpKcpTransport = null
        // Resetting the flag lets the next openStream after a reconnect start a dispatcher on the
        // new STP transport.
        stpDispatcherSetup = false
        stpDispatcherJob?.cancel()
        stpDispatcherJob = null
        // The snapshot is taken and the map cleared before any stream is told, so an onClosed
        // callback triggered by onDisconnected finds no entry to remove.
        val streams = activeStreams.values.toList()
        activeStreams.clear()
        for (stream in streams) {
            stream.onDisconnected()
        }
    }

}
