package com.prinodex.kmpbase.gwble.internal.scanner

import com.juul.kable.Filter
import com.juul.kable.PlatformAdvertisement
import com.juul.kable.Scanner
import com.juul.kable.logs.Logging
import com.prinodex.kmpbase.gwble.internal.exception.mapKableException
import com.prinodex.kmpbase.gwble.internal.log.KableLogEngine
import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpbase.logger.GWLog
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * BLE 扫描器实现，封装底层 kable 扫描操作
 */
internal class GwBleScannerImpl : GwBleScanner {

    private val TAG = makeTag("GwBleScannerImpl")

    /**
     * Holds the distinct devices in first-seen order. Each accepted advertisement either replaces
     * the entry with the same identifier or is appended, and the whole list object is swapped so
     * StateFlow observers see a new value.
     */
    private val _scanResults = MutableStateFlow<List<GwBleDevice>>(emptyList())
    override val scanResults: StateFlow<List<GwBleDevice>> = _scanResults.asStateFlow()

    /**
     * Set only when collection fails with a non-cancellation exception, and cleared at the start
     * of each scan.
     */
    private val _scanError = MutableStateFlow<com.prinodex.kmpbase.gwble.model.BleError?>(null)
    override val scanError: StateFlow<com.prinodex.kmpbase.gwble.model.BleError?> = _scanError.asStateFlow()

    /**
     * Scan coroutines run here. The scope itself is never cancelled, only the individual scan job.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private var scanner: Scanner<PlatformAdvertisement>? = null
    /**
     * Non-null while a scan is active. startScan uses it to reject a second start, and both
     * stopScan and the failure path reset it.
     */
    private var scanJob: Job? = null

    /**
     * 同一设备节流窗口：
     * 2s 内重复广播只允许通过一次。
     */
    private val lastFoundTime = mutableMapOf<String, Long>()

    override fun startScan() {
        // A second call while scanning is ignored, so the filters and state of the running scan
        // are kept.
        if (scanJob != null) {
            GWLog.d(TAG, "startScan: already scanning, skip")
            return
        }

        // Throttle times, results and the last error are reset so each new scan starts from an
        // empty view.
        lastFoundTime.clear()
        _scanResults.value = emptyList()
        _scanError.value = null

        GWLog.i(TAG, "startScan: begin BLE scan")

        scanner = Scanner {
            // The two match blocks are alternatives: an advertisement carrying manufacturer data
            // with either company code passes.
            filters {
                match {
                    manufacturerData = listOf(Filter.ManufacturerData(3190))
                }
                match {
                    manufacturerData = listOf(Filter.ManufacturerData(3284))
                }
            }
            logging {
                engine = KableLogEngine
                level = Logging.Level.Data
            }
        }

        scanJob = scope.launch {
            try {
                // The chain is null-safe, so if scanner has already been cleared by stopScan,
                // nothing is collected and the job simply ends.
                scanner?.advertisements
                    ?.mapNotNull { advertisement ->
                        val device = AdvertisementParser.parse(advertisement)
                        // Advertisements that pass the filter but cannot be parsed are logged with
                        // their manufacturer code and then dropped by mapNotNull.
                        if (device == null) {
                            val manufacturerData = advertisement.manufacturerData
                            GWLog.d(
                                TAG,
                                "parse advertisement failed: " +
                                    "cid=${manufacturerData?.code}"
                            )
                        }
                        device
                    }
                    ?.transform<GwBleDevice, GwBleDevice> { device ->
                        if (!device.name.isNullOrEmpty()) {
                            // 节流：同一设备在窗口期内只放行一次
                            val now = Clock.System.now().toEpochMilliseconds()
                            val last = lastFoundTime[device.identifier]
                            // The timestamp is stored only when a device is let through. For one
                            // identifier seen at 1000, 2500 and 3000 ms, the first and third pass
                            // (3000 − 1000 = 2000 is not below the window) and the second is
                            // dropped.
                            if (last == null || now - last >= SCAN_RESULT_THROTTLE_MS) {
                                lastFoundTime[device.identifier] = now
                                emit(device)
                            }
                        } else {
                            // Devices without a name never reach the result list and do not touch
                            // the throttle map.
                            GWLog.w(
                                TAG,
                                "found device but name is null or empty, skip: name=${device.name}, " +
                                    "company=${device.company}, id=${device.identifier}, RSSI=${device.rssi}, " +
                                    "version=${device.protocolVersion}, kcp=${device.isKcpEnabled}, " +
                                    "ecdh=${device.isEcdhEnabled}"
                            )
                        }
                    }
                    ?.collect { device: GwBleDevice ->
                        val name = device.name
                        val company = device.company
                        val id: String = device.identifier
                        val rssi = device.rssi
                        val version = device.protocolVersion
                        val kcp = device.isKcpEnabled
                        val ecdh = device.isEcdhEnabled
                        GWLog.i(
                            TAG,
                            "found device: name=$name, company=$company, id=$id, RSSI=$rssi, " +
                            "version=$version, kcp=$kcp, ecdh=$ecdh"
                        )

                        // 更新扫描结果列表（去重）
                        val current: List<GwBleDevice> = _scanResults.value
                        // Replacing in place keeps the position of the first sighting while taking
                        // RSSI and other fields from the newest advertisement.
                        val existingIndex: Int = current.indexOfFirst { it.identifier == device.identifier }
                        val updated: MutableList<GwBleDevice> = current.toMutableList()
                        if (existingIndex >= 0) {
                            updated[existingIndex] = device
                        } else {
                            updated.add(device)
                        }
                        _scanResults.value = updated
                    }
            } catch (e: CancellationException) {
                // Cancellation from stopScan is rethrown so it ends the coroutine instead of being
                // reported as a scan error.
                throw e
            } catch (e: Exception) {
                GWLog.e(TAG, "startScan failed: ${e.message}")
                // Clearing scanner and scanJob here lets a later startScan begin a new scan after
                // a failure.
                scanner = null
                scanJob = null
                _scanError.value = mapKableException(e, "scan")
            }
        }
    }

    /**
     * Cancels the collecting job. The last results and any error stay in their flows until the
     * next startScan clears them.
     */
    override fun stopScan() {
        GWLog.i(TAG, "stopScan")
        scanJob?.cancel()
        scanJob = null
        scanner = null
        // Forgetting throttle times means a device seen again in a later scan is let through at
        // once.
        lastFoundTime.clear()
    }

    companion object {
        private const val SCAN_RESULT_THROTTLE_MS = 2000L
    }
}
