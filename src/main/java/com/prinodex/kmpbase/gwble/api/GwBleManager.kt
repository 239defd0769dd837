/*
 * Process-wide singleton that handles BLE scanning and per-device connections, and reports results
 * as GWResult instead of throwing. Every device operation first goes through
 * getOrCreateConnectionImpl. That method keeps one GwBleConnectionImpl per device identifier in a
 * concurrent map and evicts it when it reports Disconnected. Callers normally connect first, then
 * use sendCommand, executeCommand or waitForResponse, which match incoming packets by command
 * type. Scan results and errors come straight from the scanner, while isScanning is kept here;
 * background watchers run on a Default-dispatcher scope that is never cancelled.
 */
package com.prinodex.kmpbase.gwble.api

import com.juul.kable.Peripheral
import com.juul.kable.logs.Logging
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.internal.connection.ConnectionState
import com.prinodex.kmpbase.gwble.internal.connection.GwBleConnectionImpl
import com.prinodex.kmpbase.gwble.internal.log.KableLogEngine
import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.prinodex.kmpbase.gwble.internal.scanner.GwBleScanner
import com.prinodex.kmpbase.gwble.internal.scanner.GwBleScannerImpl
import com.prinodex.kmpbase.gwble.model.BleDeviceInfo
import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpbase.logger.GWLog
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeout

object GwBleManager : IBleManagerApi {
    /**
     * Used by waitForResponse when the caller passes no timeout: 60000 ms, one minute.
     */
    private const val DEFAULT_CMD_TIMEOUT_MS = 60000L

    private val TAG = makeTag("GwBleManager")

    private val scanner: GwBleScanner = GwBleScannerImpl()
    /**
     * Keyed by GwBleDevice.identifier and holds at most one connection per device. It is written
     * both from caller threads and from the watcher coroutines started in
     * getOrCreateConnectionImpl.
     */
    private val connections = ConcurrentHashMap<String, GwBleConnectionImpl>()
    private val scope = CoroutineScope(Dispatchers.Default)

    private val _isScanning = MutableStateFlow(false)

    override val scanError: StateFlow<BleError?> = scanner.scanError

    override val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()

    override val scanResults: StateFlow<List<GwBleDevice>> = scanner.scanResults

    init {
        // Only a non-null error clears isScanning. A later null from the scanner leaves the flag
        // unchanged until startScan or stopScan sets it again.
        scope.launch {
            scanner.scanError.collect {
                if (it != null) {
                    GWLog.e(TAG, "scan error: $it")
                    _isScanning.value = false
                }
            }
        }
    }

    /**
     * Builds a Peripheral straight from the device's advertisement, so a device with no
     * rawAdvertisement fails before any cache lookup. Creating a connection does not connect it.
     * Any exception, including one from Peripheral construction, becomes a ConnectionError
     * failure.
     */
    private fun getOrCreateConnectionImpl(device: GwBleDevice): GWResult<GwBleConnectionImpl> {
        return try {
            val advertisement = device.rawAdvertisement
                ?: return GWResult.failure(BleError.ConnectionError("No advertisement data for ${device.identifier}"))
            var conn = connections[device.identifier]
            // A cached entry that reports it should be recreated is dropped, and the map is read
            // again so the branch below builds a fresh one.
            if (conn != null && conn.shouldRecreateCachedConnection()) {
                GWLog.i(TAG, "getConnection: drop stale cached connection for ${device.identifier}")
                connections.remove(device.identifier)
            }
            conn = connections[device.identifier]
            if (conn == null) {
                GWLog.i(TAG, "getConnection: create new connection for ${device.identifier}")
                val peripheral = Peripheral(advertisement) {
                    logging {
                        engine = KableLogEngine
                        level = Logging.Level.Data
                    }
                }
                val newConn = GwBleConnectionImpl(peripheral, device)
                conn = newConn
                
                // Monitor connection state to auto remove when disconnected
                scope.launch {
                    newConn.connectionState.first { it is ConnectionState.Disconnected }
                    // The two-argument remove only deletes the entry while it still maps to this
                    // exact connection, so a newer connection stored under the same identifier is
                    // left in place. This watcher stays suspended until the first Disconnected
                    // state of this connection.
                    if (connections.remove(device.identifier, newConn)) {
                        GWLog.i(TAG, "connectionState disconnected: remove connection cache for ${device.identifier}")
                    }
                }
                
                connections[device.identifier] = newConn
            }
            GWResult.success(conn)
        } catch (e: Exception) {
            GWLog.e(TAG, "getConnection failed: ${e.message}")
            GWResult.failure(BleError.ConnectionError(e.message ?: "Get Connection failed", e))
        }
    }


    override suspend fun connect(device: GwBleDevice): GWResult<GwBleConnection> {
        return try {
            val impl = when (val res = getOrCreateConnectionImpl(device)) {
                is GWResult.Success -> res.value
                is GWResult.Failure -> return GWResult.failure(res.exception)
            }

            // An already-ready cached connection is returned without calling connect again and
            // without waiting.
            if (impl.canReuseReadyConnection()) {
                return GWResult.success(impl)
            }
            
            GWLog.i(TAG, "connect: connecting to ${device.identifier}")
            val connectResult = impl.connect()
            if (connectResult.isFailure) {
                return GWResult.failure(connectResult.exceptionOrNull()!!)
            }

            // Wait for Ready state
            withTimeout(8.seconds) {
                impl.connectionState.first { it is ConnectionState.Ready }
            }
            GWLog.i(TAG, "connect: connected to ${device.identifier}")

            GWResult.success(impl)
        } catch (e: TimeoutCancellationException) {
            GWLog.e(TAG, "connect: timeout waiting for Ready state")
            GWResult.failure(BleError.ConnectionError("Connection ready timeout", e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.e(TAG, "connect failed: ${e.message}")
            GWResult.failure(BleError.ConnectionError(e.message ?: "Connection failed", e))
        }
    }

    override suspend fun disconnect(device: GwBleDevice): GWResult<Unit> {
        GWLog.i(TAG, "disconnect: ${device.identifier}")
        // A device with nothing cached counts as already disconnected. The entry is removed after
        // disconnect returns, whatever its result, and that result is passed back unchanged.
        val conn = connections[device.identifier] ?: return GWResult.success(Unit)
        val result = conn.disconnect()
        connections.remove(device.identifier)
        return result
    }

    fun disconnectAll() {
        GWLog.i(TAG, "disconnectAll: count=${connections.size}")
        // The map is copied and cleared first so later calls build new connections. Each old
        // connection is then disconnected in its own coroutine; the method does not wait for them
        // and ignores their results.
        val current = connections.toMap()
        connections.clear()
        current.forEach { (_, conn) ->
            scope.launch {
                conn.disconnect()
            }
        }
    }

    /**
     * Returns the cached or newly created connection without connecting it.
     */
    override fun getConnection(device: GwBleDevice): GWResult<GwBleConnection> {
        return getOrCreateConnectionImpl(device)
    }

    override suspend fun readDeviceInfo(device: GwBleDevice): GWResult<BleDeviceInfo> {
        // Does not call connect first, so the outcome depends on the state of the connection
        // returned by getOrCreateConnectionImpl.
        return when (val res = getOrCreateConnectionImpl(device)) {
            is GWResult.Success -> res.value.readDeviceInfo()
            is GWResult.Failure -> GWResult.failure(res.exception)
        }
    }

    override suspend fun setAesKeyForVPlatform(device: GwBleDevice, aesKey: String) {
        // Only applies to a connection already in the cache; for an unknown device it returns
        // silently without creating one.
        val conn = connections[device.identifier] ?: return
        conn.setV1AesKey(aesKey)
    }

    fun release() {
        GWLog.i(TAG, "release: stop scan and disconnect all")
        stopScan()
        disconnectAll()
    }

    override fun startScan() {
        GWLog.i(TAG, "startScan 1.2.3")
        // The flag is set before the scanner starts, so a scanner error reported during start
        // still ends with the init collector setting it back to false.
        _isScanning.value = true
        scanner.startScan()
    }

    override fun stopScan() {
        GWLog.i(TAG, "stopScan")
        _isScanning.value = false
        scanner.stopScan()
    }

    suspend fun executeCommand(
        device: GwBleDevice,
        requestCmd: Int,
        responseCmd: Int,
        isEncrypted: Boolean? = null,
        timeoutMs: Long? = null,
        dataProvider: () -> ByteArray,
    ): GWResult<ByteArray> {
        GWLog.d(
            TAG,
            "executeCommand: requestCmd=0x${requestCmd.toString(16)}, responseCmd=0x${responseCmd.toString(16)}",
        )

        return when (val res = getOrCreateConnectionImpl(device)) {
            is GWResult.Success -> {
                val conn = res.value
                // The payload is built once, before listening starts. An exception from
                // dataProvider is not caught here and propagates to the caller.
                val payload = dataProvider.invoke()
                return coroutineScope {
                    // UNDISPATCHED runs waitForResponse at once until its first suspension, which
                    // is inside its flow collectors. It is therefore already listening for
                    // responseCmd before the request is sent, and a quick reply is not missed.
                    val responseDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                        waitForResponse(device, responseCmd, timeoutMs)
                    }
                    val sendResult = conn.send(payload, requestCmd, isEncrypted)
                    if (sendResult.isFailure) {
                        // A failed send cancels the pending wait and returns the send error.
                        // Otherwise the result is whatever waitForResponse produced, including its
                        // timeout or disconnect failure.
                        responseDeferred.cancel()
                        GWResult.failure(sendResult.exceptionOrNull()!!)
                    } else {
                        responseDeferred.await()
                    }
                }
            }

            is GWResult.Failure -> GWResult.failure(res.exception)
        }
    }

    suspend fun sendCommand(
        device: GwBleDevice,
        requestCmd: Int,
        isEncrypted: Boolean? = null,
        dataProvider: () -> ByteArray,
    ): GWResult<Unit> {
        GWLog.d(TAG, "sendCommand: requestCmd=0x${requestCmd.toString(16)}")

        return when (val res = getOrCreateConnectionImpl(device)) {
            is GWResult.Success -> {
                val conn = res.value
                val payload = dataProvider.invoke()
                // Fire-and-forget: no response is awaited, and success only means that send
                // succeeded.
                conn.send(payload, requestCmd, isEncrypted)
            }

            is GWResult.Failure -> GWResult.failure(res.exception)
        }
    }

    suspend fun waitForResponse(
        device: GwBleDevice,
        responseCmd: Int,
        timeoutMs: Long? = null,
    ): GWResult<ByteArray> {
        GWLog.d(
            TAG,
            "waitForResponse: responseCmd=0x${responseCmd.toString(16)}, timeout=${timeoutMs?.let { "$it ms" } ?: "default(${DEFAULT_CMD_TIMEOUT_MS} ms)"}",
        )

        val conn = when (val res = getOrCreateConnectionImpl(device)) {
            is GWResult.Success -> res.value
            is GWResult.Failure -> return GWResult.failure(res.exception)
        }

        return try {
            // Example: timeoutMs = 500 waits 500 ms, while null falls back to 60000 ms. The limit
            // covers both the packet wait and the disconnect watch.
            val result = withTimeout((timeoutMs ?: DEFAULT_CMD_TIMEOUT_MS).milliseconds) {
                coroutineScope {
                    val responseDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                        // Only the first packet whose cmdType equals responseCmd is taken; packets
                        // with other command types are skipped.
                        val packet = conn.incomingPackets.first { it.cmdType == responseCmd }
                        GWResult.success(packet.payload)
                    }
                    val disconnectedDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                        val state = conn.connectionState.first { it is ConnectionState.Disconnected }
                        // The predicate guarantees a Disconnected state. If that state carries no
                        // reason, a ConnectionError naming the awaited command is used instead.
                        val reason = (state as? ConnectionState.Disconnected)?.reason
                            ?: BleError.ConnectionError("Connection disconnected while waiting for response 0x${responseCmd.toString(16)}")
                        GWResult.failure(reason)
                    }
                    try {
                        // Whichever finishes first wins: a matching packet gives success, and a
                        // disconnect gives failure. The finally block cancels both so the losing
                        // collector stops on success, failure and timeout alike.
                        select<GWResult<ByteArray>> {
                            responseDeferred.onAwait { it }
                            disconnectedDeferred.onAwait { it }
                        }
                    } finally {
                        responseDeferred.cancel()
                        disconnectedDeferred.cancel()
                    }
                }
            }
            if (result is GWResult.Success) {
                GWLog.d(
                    TAG,
                    "waitForResponse: received 0x${responseCmd.toString(16)}, payloadSize=${result.value.size}",
                )
            }
            result

        } catch (e: TimeoutCancellationException) {
            GWLog.w(
                TAG,
                "waitForResponse: timeout for 0x${responseCmd.toString(16)}",
            )
            // A timeout becomes CmdTimeout. As in connect, this catch must come before the general
            // CancellationException one.
            GWResult.failure(BleError.CmdTimeout("Timeout waiting for response 0x${responseCmd.toString(16)}", true, e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, such as one raised while collecting, is wrapped as OtherError.
            GWResult.failure(BleError.OtherError(e.message ?: "Wait for response failed", e))
        }
    }
}
