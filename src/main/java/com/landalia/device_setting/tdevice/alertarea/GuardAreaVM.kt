/*
 * Backs the alert-area settings screen. It opens a transmission to a device, asks for a snapshot
 * image for each PTZ position, reassembles a reply that may arrive in several packets, and writes
 * the image to a file. It also sends motion-zone enable, save and delete writes through
 * IotDeviceWriteUtils, and the callback classes update the cached settings when a write succeeds.
 * connectDeviceSnap must run first: its ConnectListener calls sendSnapShotData after connecting,
 * and a main-looper timeout releases the connection if that never happens. The connection and the
 * timeout runnable are the only shared state, and releaseConnect clears both.
 */
package com.landalia.device_setting.tdevice.alertarea

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import app.bits.BitUtils
import com.landalia.p2p.utils.ByteUtils
import com.gw.player.entity.ErrorInfo
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.landalia.iotvideo.message.IMessageListener
import com.landalia.iotvideo.message.MessageResult
import com.landalia.iotvideo.player.Transmission
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.t_saas.bean.ProWritable.MotionZone
import com.landalia.t_saas.bean.ProWritable.MotionZone.ZoneValue.Zone
import com.landalia.t_saas.bean.penetrate.GuardAreaSnapData
import com.landalia.t_saas.bean.penetrate.PenetrateGuardSnap
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.devicecache.DeviceInfoUtils
import logging.Logger2
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.TreeMap

/**
 * 告警区域vm
 */
class GuardAreaVM : ABaseVM() {

    companion object {
        private const val TAG = "GuardAreaVM"
        /**
         * In milliseconds, so a connect attempt gets 30 seconds before the timeout runnable gives
         * up.
         */
        private const val CONNECT_TIMEOUT = 30_000L
    }

    /**
     * Only one connection is held at a time; sendSnapShotData sends nothing while this is null.
     */
    private var connection: Transmission? = null
    /**
     * Uses the main looper, so the timeout runnable runs on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null only while a timeout is posted; cancelConnectTimeout uses it to remove that
     * runnable.
     */
    private var connectTimeoutRunnable: Runnable? = null

    /**
     * 包头偏移8处的4字节：分包序号
     */
    fun getDataIndex(data: ByteArray): Int {
        // Callers check for at least 24 bytes first, so reading the four bytes at offset 8 stays
        // in bounds.
        val arrayData = ByteArray(4)
        System.arraycopy(data, 8, arrayData, 0, 4)
        return ByteUtils.readInt(arrayData, 0)
    }

    /**
     * 包头偏移16处的4字节：分包总数
     */
    fun getTotalPkgCount(data: ByteArray): Int {
        val arrayData = ByteArray(4)
        System.arraycopy(data, 16, arrayData, 0, 4)

        return ByteUtils.readInt(arrayData, 0)
    }

    /**
     * 包头偏移20处的4字节：完整数据总长度
     */
    fun getDataPackageSize(data: ByteArray): Int {
        val arrayData = ByteArray(4)
        System.arraycopy(data, 20, arrayData, 0, 4)
        return ByteUtils.readInt(arrayData, 0)
    }

    /**
     * 去掉24字节包头后的数据
     */
    fun getPkgData(data: ByteArray): ByteArray {
        // A packet of exactly 24 bytes yields an empty array; sendSnapShotData rejects shorter
        // packets before calling this.
        val arrayData = ByteArray(data.size - 24)
        System.arraycopy(data, 24, arrayData, 0, data.size - 24)
        return arrayData
    }

    fun connectDeviceSnap(
        deviceId: String, context: Context, callback: Function2<Int, String?, Unit>?
    ) {
        // Releasing first drops any earlier connection and pending timeout, so repeated calls
        // never leave two transmissions or two timeouts.
        releaseConnect()
        connection = Transmission(deviceId, context).apply { connect() }
        // The timeout is armed here, and ConnectListener cancels it when the state becomes
        // CONNECTED.
        startConnectTimeout(deviceId, callback)
        connection?.setListener(ConnectListener(callback, this, deviceId))
    }

    /**
     * 开启连接超时
     */
    private fun startConnectTimeout(deviceId: String, callback: Function2<Int, String?, Unit>?) {
        // Only one timeout runnable is ever posted.
        cancelConnectTimeout()
        connectTimeoutRunnable = Runnable {
            Logger2.error(TAG, "connectDeviceSnap timeout, deviceId: $deviceId")
            releaseConnect()
            // The timeout reports index 0 with a null path after the connection has been released.
            callback?.invoke(0, null)
        }
        mHandler.postDelayed(connectTimeoutRunnable!!, CONNECT_TIMEOUT)
    }

    /**
     * 取消连接超时
     */
    fun cancelConnectTimeout() {
        connectTimeoutRunnable?.let {
            mHandler.removeCallbacks(it)
            connectTimeoutRunnable = null
        }
    }


    fun sendSnapShotData(deviceId: String, index: Int, callback: Function2<Int, String?, Unit>?) {
        val data = PenetrateGuardSnap(17, GuardAreaSnapData(index))
        Logger2.info(TAG, "sendSnapShotData:${GsonUtils.toJson(data)}")
        val dataString = GsonUtils.toJson(data)
        val dataBytes = dataString.toByteArray()
        // Every call has its own packet map and flags, so requests for different indexes never
        // share buffers.
        val packageBytesArray: TreeMap<Int, ByteArray> = TreeMap<Int, ByteArray>() { a, b -> a.compareTo(b) }
        var allPgkData: ByteArray? = null
        // Set once a multi-packet reply starts, so later short pieces are kept as data instead of
        // being read as error text.
        var receivingPackages = false
        connection?.sendData(dataBytes, 30000000L, object : IMessageListener<ByteArray> {
            override fun onRecvData(data: ByteArray): MessageResult {
                Logger2.info(TAG, "sendSnapShotData userDataListener: ${data.size}")
                // A packet shorter than the 24-byte header cannot be parsed, so the request ends
                // with a null path.
                if (data.size < 24) {
                    callback?.invoke(index, null)
                    return MessageResult.FINISHED
                }
                // Before a multi-packet reply begins, any packet under 100 bytes is treated as
                // error text. For example, a 60-byte reply is logged as a string and reported as
                // null.
                if (!receivingPackages && data.size < 100) {
                    val str = String(data)
                    Logger2.error(TAG, "receive exception data:$str")
                    callback?.invoke(index, null)
                    return MessageResult.FINISHED
                }
                val pkgIndex = getDataIndex(data)
                val packageLength = getTotalPkgCount(data)
                val allPgkSize = getDataPackageSize(data)
                val pkgData = getPkgData(data)
                Logger2.info(
                    TAG,
                    "pkgIndex:$pkgIndex,packageLength:$packageLength,pkgSize:${pkgData.size},allPgkSize:$allPgkSize"
                )
                // Pieces are stored until their count matches the total given in the header; a
                // reply in a single packet goes straight to saveBitmap.
                if (packageLength > 1) {
                    if (allPgkSize < 0) {
                        Logger2.error(TAG, "receive invalid package size:$allPgkSize")
                        callback?.invoke(index, null)
                        return MessageResult.FINISHED
                    }
                    receivingPackages = true
                    // The TreeMap sorts keys in ascending order, so pieces join in index order
                    // whatever order they arrive in. A repeated index overwrites its earlier piece
                    // and does not raise the count.
                    packageBytesArray[pkgIndex + 1] = pkgData
                    if (packageBytesArray.size == packageLength) {
                        val receivedSize = packageBytesArray.values.fold(0L) { acc, bytes -> acc + bytes.size }
                        // The buffer is the smaller of the declared total and the bytes received.
                        // For example, three 1000-byte pieces with a declared total of 2500 give a
                        // 2500-byte buffer.
                        allPgkData = ByteArray(minOf(allPgkSize.toLong(), receivedSize).toInt())
                        var startPos = 0
                        packageBytesArray.forEach {
                            val valueData = it.value
                            Logger2.info(
                                TAG,
                                "arrayCopy index:${it.key}，startPos:$startPos,valueData:${valueData.size}"
                            )
                            var copySize = valueData.size
                            // This trims a piece to the space left in the buffer. startPos still
                            // moves by the full piece length, so any piece after the buffer is
                            // full copies zero bytes.
                            if (startPos + copySize > allPgkData!!.size) {
                                copySize = (allPgkData!!.size - startPos).coerceAtLeast(0)
                            }
                            System.arraycopy(valueData, 0, allPgkData, startPos, copySize)
                            startPos += valueData.size
                        }
                        saveBitmap(allPgkData, deviceId, index, callback)
                        return MessageResult.FINISHED
                    } else {
                        // CONTINUE keeps this listener receiving the remaining pieces of the same
                        // request.
                        return MessageResult.CONTINUE
                    }
                } else {
                    saveBitmap(pkgData, deviceId, index, callback)
                }

                return MessageResult.FINISHED
            }

            override fun onAck(ack: ByteArray): MessageResult {
                Logger2.info(TAG, "sendSnapShotData ack:${ack.size}")
                // Acks are only logged, and the request keeps waiting for data.
                return MessageResult.CONTINUE
            }

            override fun onError(errorInfo: ErrorInfo?): MessageResult {
                Logger2.error(TAG, "sendSnapShotData error:$errorInfo")
                callback?.invoke(index, null)
                // The index is reported with a null path, and the result of the interface's
                // default onError is then returned.
                return super.onError(errorInfo)
            }
        })
    }

    fun getDeviceSnapPath(deviceId: String, index: Int = 0): String? {
        // Returns null when the snapshot directory cannot be created, and saveBitmap then reports
        // a null path.
        if (ScreenshotUtils.createDeviceSnapDir()) {
            val channel = DeviceInfoUtils.getInstance().getPtzPositions(deviceId).size

            // A device with at most one PTZ position has a single snapshot path. Other devices get
            // one file per index in the temp directory, named deviceId_index.jpg.
            return if (channel <= 1) {
                ScreenshotUtils.getDeviceSnapPath(deviceId)
            } else {
                var path = "${ScreenshotUtils.getTempHeadUserDir()}"
                // Creates the directory if it does not exist yet.
                if (!File(path).exists()) {
                    File(path).mkdirs()
                }
                path += File.separator + deviceId + "_" + index + ".jpg"
                path
            }
        }
        return null
    }

    fun saveBitmap(
        bitMapArray: ByteArray?, deviceId: String, index: Int, callback: Function2<Int, String?, Unit>?
    ) {
        try {
            val fileName = getDeviceSnapPath(deviceId, index)
            // If the array or the path is null, a null path is reported and no file is written.
            if (fileName != null && bitMapArray != null) {
                Logger2.info(TAG, "_bitMapArray:${Arrays.toString(bitMapArray)}")
                // The decode only feeds this log line, and the bytes are written whether or not
                // they decode.
                Logger2.info(
                    TAG,
                    "bitmap is null:${
                        BitmapFactory.decodeByteArray(
                            bitMapArray, 0, bitMapArray.size
                        ) == null
                    }"
                )
                val file = File(fileName)
                // Without append mode, the stream overwrites any earlier snapshot at the same
                // path.
                val fos = FileOutputStream(file.absolutePath)
                fos.write(bitMapArray, 0, bitMapArray.size)
                fos.flush()
                fos.close()
                callback?.invoke(index, fileName)
            } else {
                callback?.invoke(index, null)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "save file error:${e.message}")
            callback?.invoke(index, null)
        }
    }

    /**
     * 设置告警区域的开启与关闭
     * MotionZone值说明：
     * bit0：动检区域设置开关0关闭，1打开
     */
    fun openOrCloseArea(
        deviceId: String, enaable: Boolean, listener: Function1<Boolean, Unit>?
    ) {
        // Only bit 0 of the cached enable value is changed, and the other bits are passed on as
        // they were. The cache itself changes only after EnableZoneCallback sees the write
        // succeed.
        val motionZoneEnable = DeviceInfoUtils.getInstance().getMotionZoneEnable(deviceId)
        val enableValue = BitUtils.setBit(motionZoneEnable, 0, enaable).toString()
        IotDeviceWriteUtils.getInstance().setMotionZoneEnable(
            deviceId, enableValue, EnableZoneCallback(deviceId, enableValue, listener)
        )
    }

    fun saveArea(
        deviceId: String, motionZone: MotionZone, saveListener: Function1<Boolean, Unit>
    ) {
        // The whole MotionZone is sent as JSON, and SaveZoneCallback puts this same object into
        // the cache when the write succeeds.
        val motionZoneValue = GsonUtils.toJson(motionZone)
        IotDeviceWriteUtils.getInstance().setMotionZone(
            deviceId, motionZoneValue, SaveZoneCallback(deviceId, motionZone, saveListener)
        )
    }

    fun deleteGuard(
        deviceId: String, index: Int, onDeleteListener: Function1<Boolean, Unit>
    ) {
        // Deleting writes a zone with all six coordinates set to 0 into the slot at index.
        val zone = Zone().apply {
            coordinate1 = 0
            coordinate2 = 0
            coordinate3 = 0
            coordinate4 = 0
            coordinate5 = 0
            coordinate6 = 0
        }
        val zoneValue = GsonUtils.toJson(zone)
        IotDeviceWriteUtils.getInstance()
            .setMotionZoneByIndex(
                deviceId, index, zoneValue, DeleteZoneCallback(deviceId, index, zone, onDeleteListener)
            )
    }

    /**
     * Packs each of the first six points with x in the low 16 bits and y shifted into the high 16
     * bits. For example, (100, 50) gives 100 + 50·65536 = 3276900. A null list leaves the zone's
     * default values, and a non-null list must hold at least six points or indexing throws.
     */
    fun initZone(pointFS: List<PointF>?): Zone {
        Logger2.info(TAG, "pointFs:$pointFS")
        val zone1 = Zone()
        if (pointFS != null) {
            zone1.coordinate1 = (pointFS[0].x.toInt() or (pointFS[0].y.toInt() shl 16))
            zone1.coordinate2 = (pointFS[1].x.toInt() or (pointFS[1].y.toInt() shl 16))
            zone1.coordinate3 = (pointFS[2].x.toInt() or (pointFS[2].y.toInt() shl 16))
            zone1.coordinate4 = (pointFS[3].x.toInt() or (pointFS[3].y.toInt() shl 16))
            zone1.coordinate5 = (pointFS[4].x.toInt() or (pointFS[4].y.toInt() shl 16))
            zone1.coordinate6 = (pointFS[5].x.toInt() or (pointFS[5].y.toInt() shl 16))
        }
        Logger2.info(TAG, "zone:$zone1")
        // The point list is only logged, and the zone is returned unchanged.
        val pointList = DeviceInfoUtils.getInstance().getZonePoints(zone1)
        Logger2.info(TAG, "pointList:$pointList")
        return zone1
    }

    /**
     * Can be called repeatedly; with no connection open, it only clears the timeout.
     */
    fun releaseConnect() {
        cancelConnectTimeout()
        connection?.release()
        connection = null
    }

    override fun onCleared() {
        super.onCleared()
        // This stops the transmission and any pending timeout when the view model is cleared.
        releaseConnect()
    }
}
