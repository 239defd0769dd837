/*
 * Drives one BLE link at a time for configuring a device: scanning, connecting, finding
 * characteristics by configured UUIDs, enabling notifications and sending split, optionally
 * encrypted packets. init must run first so that the adapter and UUIDs exist. connectDevice starts
 * a chain: a successful connect requests an MTU of 128, the MTU callback starts service discovery,
 * and discovery resolves the characteristics and queues descriptor writes, one at a time.
 * sendPackets splits a payload natively into writePckData and writes the first packet; each write
 * acknowledgement sends the next, while a per-packet timer reports a stall. Incoming notifications
 * are composed natively, decrypted when flagged and a key is set, and passed to every listener;
 * all state sits in this singleton and is shared by callers, GATT callbacks and timer threads.
 */
package com.fenrano.bleconfig

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.fenrano.bleconfig.entity.BleConfig
import com.fenrano.bleconfig.entity.ReceiveEntity
import logging.LogUtil
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The lint suppression covers every Bluetooth call in the object; hasPermission is checked at
 * runtime before many of them instead.
 */
@SuppressLint("MissingPermission")
object BleConfigManager {

    private const val TAG = "BleConfigManager"

    /**
     * Milliseconds a single packet write may stay unacknowledged before WriteTimeoutTask reports
     * status 1 and drops the rest of the send.
     */
    private const val WRITE_TIMEOUT = 10000L

    /**
     * Set by init and used on outgoing payloads when encryption is requested and on incoming
     * entities flagged encrypted, in both cases only while deviceKey is set.
     */
    private var dataProcessor: IDataProcessor? = null

    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * The one live GATT client; connectDevice closes the previous one before replacing it, and
     * release or a final disconnect sets it to null.
     */
    private var bluetoothGatt: BluetoothGatt? = null

    /**
     * Resolved in onServicesDiscovered from serviceUUID; if the device lacks that service it stays
     * null and so does every characteristic looked up from it.
     */
    private var gattService: BluetoothGattService? = null

    /**
     * Null or empty makes onServicesDiscovered skip characteristic setup and report nothing.
     */
    private var serviceUUID: String? = null
    /**
     * These are set only by init; initCharacteristic reads them, so it throws if init has not run.
     */
    private lateinit var readUUID: String
    private lateinit var writeUUID: String
    private lateinit var writeWithoutResponseUUID: String
    private lateinit var indicateUUID: String
    private var notifyUUID: String? = null
    /**
     * Company identifier used by BleScanCallback to pick the manufacturer data of a scan record;
     * when null, no result is reported as a gateway.
     */
    private var bleCid: Int? = null

    private var readCharacteristic: BluetoothGattCharacteristic? = null

    private var writeCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Every packet of sendPackets is written to this characteristic whatever writeType is, and
     * notifications are enabled on it as well.
     */
    private var writeWithoutResponseCharacteristic: BluetoothGattCharacteristic? = null

    private var indicateCharacteristic: BluetoothGattCharacteristic? = null

    private var notifyCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Copy-on-write, so onCharacteristicChanged can iterate on the callback thread while callers
     * add or remove; the contains check keeps the same lambda from being added twice.
     */
    private var listeners = CopyOnWriteArrayList<(ReceiveEntity) -> Unit>()

    /**
     * Descriptors waiting to be written; a GATT write is refused while another is pending, so they
     * are written one per onDescriptorWrite.
     */
    private val pendingDescriptors = ArrayDeque<BluetoothGattDescriptor>()

    /**
     * 发送数据包的序号，在1~15之间循环
     */
    private var packetSeq = 0

    /**
     * Created once and reused across scans; stopScan must pass this same instance to the scanner
     * to stop the scan it started.
     */
    private var scanCallback: ScanCallback? = null

    private var scanTimer: CountDownTimer? = null

    /**
     * Receives results of the current scan; stopScan clears it, so results arriving after a stop
     * reach no one.
     */
    private var scanListener: ScanListener? = null

    /**
     * Hex string from connectDevice, converted with BleUtil.hexToBytes for each encrypt or
     * decrypt; null turns both off.
     */
    private var deviceKey: String? = null

    /**
     * Counts retries after status 133; reset when a connection succeeds or when the retries run
     * out.
     */
    private var reconnectCount = 0

    /**
     * Packets of the send in progress; non-empty means busy, so sendPackets refuses new data until
     * the last packet is acknowledged, a write fails or the timeout fires, each of which clears
     * it.
     */
    var writePckData = ArrayList<ByteArray>()

    /**
     * 发送数据时保存的命令
     */
    private var cmd = 0x00
    /**
     * Index into writePckData of the packet whose write acknowledgement is awaited.
     */
    private var writeDataIndex = 0
    private var writeCallback: WriteDataCallback? = null
    /**
     * Remembered so onCharacteristicWrite sends the following packets with the same write type as
     * the first.
     */
    private var writeDataType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

    /**
     * A new Timer is made for each packet and cancelled before the next is armed, so at most one
     * timeout is pending.
     */
    private var writeTimer: Timer? = null
    private var writeTimeoutTask: TimerTask? = null

    /**
     * 拆分并发送数据, 返回拼包数量, -1 表示蓝牙未开启、没有权限或连接失败, -3表示数据拼包失败,
     * -4蓝牙发送数据繁忙
     * */
    fun sendPackets(
        context: Context,
        writeType: Int,
        cmd: Int,
        isEncrypt: Boolean,
        mtu: Int,
        data: ByteArray,
        callback: WriteDataCallback
    ): Int {
        // A busy refusal reports status 6 with index 0 and leaves the running send's packets
        // untouched.
        if (writePckData.isNotEmpty()) {
            // 发送繁忙
            callback.onWriteStatus(6, cmd, 0, data)
            return -4
        }
        // Each precondition failure also clears writePckData, which is empty here since a running
        // send is refused above. It reports with index 0 and the unsplit data.
        if (!isBluetoothEnabled()) {
            writePckData.clear()
            // 蓝牙未开启
            callback.onWriteStatus(3, cmd, 0, data)
            return -1
        }
        if (!hasPermission(context)) {
            writePckData.clear()
            // 没有权限
            callback.onWriteStatus(4, cmd, 0, data)
            return -1
        }
        if (bluetoothGatt?.connect() == false) {
            writePckData.clear()
            // 连接失败
            callback.onWriteStatus(
                5,
                cmd,
                0,
                data
            )
            return -1
        }

        // Command, callback and write type go into fields because onCharacteristicWrite and
        // WriteTimeoutTask report on this send later, on other threads.
        this@BleConfigManager.cmd = cmd
        writeCallback = callback
        writeDataType = writeType
        writeDataIndex = 0
        // The sequence runs 1 to 15 and wraps: from the initial 0 the first send uses 1, and the
        // send after 15 increments to 16 and is reset to 1.
        packetSeq++
        if (packetSeq > 15) {
            packetSeq = 1
        }
        LogUtil.info(TAG, "cmd:$cmd")
        // m is the payload that gets split: the processed bytes when encryption applies and the
        // processor returns non-null, otherwise data as given.
        var m: ByteArray = data
        //需要加密，且设备有密钥时，进行加密
        if (isEncrypt && deviceKey != null) {
            m = dataProcessor?.process(
                data,
                BleUtil.hexToBytes(deviceKey!!),
                IDataProcessor.BleEncryptType.ENCRYPTION
            ) ?: data
        }
        // The native call builds the packet list from command, encrypt flag, MTU, sequence and
        // payload; a null or empty result counts as a split failure with status 2.
        val datas =
            BleConfigNative.nativeSpiltData(
                cmd,
                if (isEncrypt) 1 else 0,
                mtu,
                packetSeq,
                m
            )
        // Only the first packet is written here, after onPacketWritten is reported; the rest
        // follow one by one from onCharacteristicWrite.
        if (datas?.isNotEmpty() == true) {
            writePckData.addAll(datas)
            val data = datas[writeDataIndex]
            callback.onPacketWritten(cmd, data)
            // Without the write-without-response characteristic the send is dropped with status 0.
            writeWithoutResponseCharacteristic?.let { sendData(context, it, writeType, data) } ?: run {
                writePckData.clear()
                //发送失败
                callback.onWriteStatus(0, cmd, 0, data)
            }
        } else {
            writePckData.clear()
            // 拼包失败
            writeCallback?.onWriteStatus(2, this.cmd, 0, data)
        }
        // Returns the packet count even when writing the first packet failed; an empty list gives
        // 0, and -3 only comes from a null native result.
        return datas?.size ?: -3
    }

    /**
     * Arms the per-packet timeout after each accepted write; stopping first cancels the previous
     * timer and its thread.
     */
    private fun startWriteTimer() {
        stopWriteTimer()
        writeTimer = Timer()
        val task = WriteTimeoutTask()
        writeTimeoutTask = task
        // A scheduling failure is only logged, leaving that packet without a timeout.
        try {
            writeTimer?.schedule(task, WRITE_TIMEOUT)
        } catch (e: Exception) {
            LogUtil.error(TAG, "startWriteTimer error:${e.message}")
        }
    }

    /**
     * Called on each acknowledgement and before arming a new timer; cancelling the Timer also ends
     * its background thread.
     */
    private fun stopWriteTimer() {
        LogUtil.info(TAG, "stopWriteTimer")
        writeTimeoutTask?.cancel()
        writeTimeoutTask = null
        writeTimer?.cancel()
        writeTimer = null
    }

    /**
     * 获取基础指令
     */
    fun getBaseCmd(cmd: Int): Int = BleConfigNative.nativeGetBaseCMD(cmd)

    /**
     * 增加监听
     * */
    fun addListener(listener: (ReceiveEntity) -> Unit) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 移除监听
     * */
    fun removeListener(listener: (ReceiveEntity) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * 是否有权限,Android 12以前的版本，不需要权限
     */
    fun hasPermission(context: Context): Boolean {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions from API 31. Both are
        // checked; BLUETOOTH_CONNECT gates connecting and writing.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    /**
     * 蓝牙是否打开
     */
    fun isBluetoothEnabled(): Boolean = bluetoothAdapter?.isEnabled ?: false

    /**
     * Must precede the other calls: it stores the UUIDs and CID from config, keeps the processor
     * and takes the adapter from the application context's BluetoothManager. Calling it again
     * replaces these but leaves any open connection alone.
     */
    fun init(context: Context, config: BleConfig, processor: IDataProcessor) {
        serviceUUID = config.serviceUUID
        readUUID = config.readUUID
        writeWithoutResponseUUID = config.writeWithOutResUUID
        writeUUID = config.writeUUID
        indicateUUID = config.indicateUUID
        notifyUUID = config.notifyUUID
        bleCid = config.bleCID
        dataProcessor = processor
        bluetoothAdapter =
            (context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        LogUtil.info(TAG, "buildTime:2025-03-21 14:29:19")
    }

    /**
     * 打开蓝牙
     */
    fun openBle(context: Context): Boolean {
        // Missing permission is only logged; enable is still attempted, and false comes back
        // before init.
        if (!hasPermission(context)) {
            LogUtil.error(TAG, "openBle not have permission")
        }
        return bluetoothAdapter?.enable() ?: false
    }

    /**
     * 连接设备
     */
    fun connectDevice(
        context: Context,
        device: BluetoothDevice,
        key: String?,
        statusCallback: ((Int, Int) -> Unit)?
    ) {
        // Permission and adapter failures report 6 and 7 with a second argument of 0 and leave any
        // existing connection open.
        if (!hasPermission(context)) {
            // 没有权限
            statusCallback?.invoke(6, 0)
            return
        }
        if (!isBluetoothEnabled()) {
            // 蓝牙未开启
            statusCallback?.invoke(7, 0)
            return
        }
        // The key is kept for every later send and receive until release or the next connect.
        deviceKey = key
        val deviceAddr = device.toString()
        val deviceName = device.name
        // uuids may be null; Kotlin's contentToString then yields the text null instead of
        // throwing.
        val deviceUUIDS = device.uuids.contentToString()
        LogUtil.info(
            TAG,
            "connectDevice device:deviceAddr:${deviceAddr},deviceName:${deviceName},deviceUUIDS:${deviceUUIDS}"
        )
        // The retry lambda repeats this whole call with the same arguments, so each retry rechecks
        // permission, reports status 1 again and builds a fresh callback.
        val callback = createGattCallback(context, statusCallback) {
            connectDevice(context, device, key, statusCallback)
        }
        // 正在连接
        statusCallback?.invoke(1, 0)
        // The previous client is disconnected and closed first so only one GATT client stays open.
        bluetoothGatt?.disconnect()
        bluetoothGatt?.close()
        // autoConnect is false, so this is a direct attempt that reports failure instead of
        // waiting, and LE transport is forced for dual-mode devices.
        this.bluetoothGatt = device.connectGatt(
            context,
            false, callback, BluetoothDevice.TRANSPORT_LE
        )
    }

    /**
     * 关闭连接
     */
    fun closeConnection(activity: AppCompatActivity) {
        // Unlike release, this keeps the GATT and characteristic references, the listeners and the
        // key.
        if (hasPermission(activity)) {
            bluetoothGatt?.disconnect()
            bluetoothGatt?.close()
        }
    }

    /**
     * 开始扫描
     */
    fun startScan(context: Context, scanListener: ScanListener, scanTime: Long = 10 * 1000) {
        // Both precondition failures report the error and then onScanStop, so the listener still
        // sees the scan end.
        if (!hasPermission(context)) {
            LogUtil.error(TAG, "not have bluetooth permission")
            scanListener.onError(6)
            scanListener.onScanStop()
            return
        }
        if (!isBluetoothEnabled()) {
            LogUtil.error(TAG, "bluetooth not enable")
            scanListener.onError(7)
            scanListener.onScanStop()
            return
        }
        // Stopping first ends any running scan and its timer before the listener is replaced.
        stopScan(context)
        this.scanListener = scanListener
        if (scanCallback == null) createScanCallback()
        bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
        // The countdown ends the scan after scanTime milliseconds, 10 000 by default.
        startScanTimer(context, scanTime)
    }

    /**
     * 停止扫描
     */
    fun stopScan(context: Context) {
        LogUtil.info(TAG, "stopScan")
        // The timer is cancelled first so its finish action cannot run after a manual stop.
        scanTimer?.cancel()
        scanTimer = null
        // Without permission the callback reference is dropped without stopping the scanner, so
        // the next startScan builds a new callback.
        if (!hasPermission(context)) {
            LogUtil.error(TAG, "not have bluetooth permission")
            scanCallback = null
            return
        }
        // The listener is cleared before the scanner stops, so late results are not delivered.
        scanListener = null
        if (scanCallback != null) bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    /**
     * 断开连接
     */
    fun release(context: Context) {
        // Scanner and GATT are stopped only with permission, but all references, listeners and the
        // key are cleared either way.
        if (hasPermission(context)) {
            stopScan(context)
            bluetoothGatt?.disconnect()
            bluetoothGatt?.close()
        }
        listeners.clear()
        bluetoothGatt = null
        gattService = null
        readCharacteristic = null
        writeCharacteristic = null
        writeWithoutResponseCharacteristic = null
        indicateCharacteristic = null
        notifyCharacteristic = null
        deviceKey = null
    }

    /**
     * 发送数据
     */
    fun sendData(
        context: Context,
        characteristic: BluetoothGattCharacteristic,
        writeType: Int,
        byteArray: ByteArray
    ): Boolean {
        // Without permission it returns false and reports nothing to writeCallback.
        if (!hasPermission(context)) return false
        characteristic.writeType = writeType
        characteristic.value = byteArray
        LogUtil.info(TAG, "sendMsg data:${BleUtil.bytesToHex(byteArray)}")
        // True only means the write was queued; the timeout starts now and onCharacteristicWrite
        // stops it.
        val success = bluetoothGatt?.writeCharacteristic(characteristic) == true
        //发送失败
        if (success) startWriteTimer() else writeCallback?.onWriteStatus(
            0,
            this.cmd,
            writeDataIndex,
            writePckData[writeDataIndex]
        )
        // A refused write reports status 0 with the current index and packet, then clears the send
        // so a new one is accepted.
        if (!success) writePckData.clear()
        return success
    }

    /**
     * 订阅通道
     */
    private fun enableNotification(
        context: Context,
        characteristic: BluetoothGattCharacteristic?
    ) {
        // setCharacteristicNotification only enables local delivery; the device starts sending
        // once the descriptor value is written, which is queued here rather than done directly.
        if (hasPermission(context)) {
            val result = bluetoothGatt?.setCharacteristicNotification(characteristic, true)
            if (result == true) {
                // Every descriptor of the characteristic gets the enable value and joins the
                // queue; a characteristic without descriptors adds nothing.
                characteristic?.descriptors?.let {
                    if (it.isNotEmpty()) {
                        it.forEach { descriptor ->
                            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            pendingDescriptors.add(descriptor)
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes queued descriptors until one is accepted and then returns; refused ones are dropped,
     * so the queue ends empty or with exactly one write outstanding.
     */
    private fun writeNextDescriptor() {
        while (pendingDescriptors.isNotEmpty()) {
            if (bluetoothGatt?.writeDescriptor(pendingDescriptors.removeFirst()) == true) return
        }
    }

    /**
     * Runs from onServicesDiscovered after gattService is set; characteristics missing from the
     * service stay null, and UUID.fromString throws on a null or malformed UUID string.
     */
    private fun initCharacteristic(context: Context) {
        if (hasPermission(context)) {
            LogUtil.info(
                TAG,
                "initCharacteristic readUUID:${readUUID},writeUUID:${writeUUID},writeWithOutResUUID:${writeWithoutResponseUUID},indicateUUID:$indicateUUID,notifyUUID:$notifyUUID"
            )
            readCharacteristic = gattService?.getCharacteristic(UUID.fromString(readUUID))
            writeCharacteristic = gattService?.getCharacteristic(UUID.fromString(writeUUID))
            writeWithoutResponseCharacteristic =
                gattService?.getCharacteristic(UUID.fromString(writeWithoutResponseUUID))
            indicateCharacteristic = gattService?.getCharacteristic(UUID.fromString(indicateUUID))
            notifyCharacteristic = gattService?.getCharacteristic(UUID.fromString(notifyUUID))
            // Cleared so that descriptors queued for an earlier connection are not written on this
            // one.
            pendingDescriptors.clear()
            enableNotification(context, notifyCharacteristic)
            enableNotification(context, writeWithoutResponseCharacteristic)
            // Only the first write starts here; onDescriptorWrite continues the chain.
            writeNextDescriptor()
        }
    }

    private fun createGattCallback(
        context: Context,
        statusCallback: ((Int, Int) -> Unit)?,
        reconnect: () -> Unit
    ): BluetoothGattCallback {
        return BleGattCallback(context, statusCallback, reconnect)
    }

    private fun createScanCallback() {
        scanCallback = BleScanCallback()
    }

    /**
     * The finish action reports onScanStop before calling stopScan, because stopScan clears
     * scanListener.
     */
    private fun startScanTimer(context: Context, scanTime: Long) {
        scanTimer = BleUtil.countDown(scanTime, 1000) {
            scanListener?.onScanStop()
            stopScan(context)
        }
        scanTimer?.start()
    }

    /**
     * Holds the arguments of one connectDevice call and runs the connection chain, packet
     * acknowledgements and incoming data, reading and writing the singleton's fields. In several
     * places it acts on the stored bluetoothGatt rather than the gatt passed in.
     */
    private class BleGattCallback(
        private val context: Context,
        private val statusCallback: ((Int, Int) -> Unit)?,
        private val reconnectCallback: () -> Unit
    ) : BluetoothGattCallback() {

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtil.info(TAG, "onServicesDiscovered success:$serviceUUID")
                // With a service UUID set, status 4 is reported right after setup starts, before
                // the descriptor writes finish; a failed discovery reports 5 with the GATT status.
                if (!TextUtils.isEmpty(serviceUUID)) {
                    gattService = bluetoothGatt?.getService(UUID.fromString(serviceUUID))
                    initCharacteristic(context)
                    // 发现服务成功
                    statusCallback?.invoke(4, 0)
                } else {
                    LogUtil.info(TAG, "serviceUUID is null:$serviceUUID")
                }
            } else {
                // 发现服务失败
                statusCallback?.invoke(5, status)
            }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            LogUtil.info(TAG, "onConnectionStateChange status:${status},newState:${newState}")
            // Only a success status counts as a state change here; a disconnect arriving with
            // success status reports nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (BluetoothProfile.STATE_CONNECTED == newState) {
                    if (!hasPermission(context)) return
                    // Asking for 128 bytes starts the chain; service discovery begins in
                    // onMtuChanged.
                    bluetoothGatt?.requestMtu(128)
                    reconnectCount = 0
                    // 已连接
                    statusCallback?.invoke(2, 0)
                }
            } else {
                LogUtil.info(
                    TAG,
                    "bluetoothGatt is null:${bluetoothGatt == null}" + ", gatt is null:${gatt == null}"
                )
                // Both the stored client and the one passed in are closed in case they are
                // different objects.
                bluetoothGatt?.disconnect()
                bluetoothGatt?.close()
                gatt?.disconnect()
                gatt?.close()
                //如果是连接失败，需要重连3次
                if (133 == status) {
                    //重连3次
                    if (reconnectCount < 3) {
                        // reconnectCount goes 1, 2, 3 over three retries through connectDevice; a
                        // fourth 133 failure resets it to 0, drops bluetoothGatt and reports 8
                        // with the status.
                        reconnectCount++
                        reconnectCallback.invoke()
                    } else {
                        reconnectCount = 0
                        bluetoothGatt = null
                        // 已断开
                        statusCallback?.invoke(8, status)
                    }
                } else {
                    // Any other failure status ends the connection and reports 8 with that status.
                    bluetoothGatt = null
                    // 已断开
                    statusCallback?.invoke(8, status)
                }
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            // Each notification value goes to nativeComposeData, and a null result delivers
            // nothing to listeners.
            val b = characteristic?.value
            LogUtil.info(TAG, "value: ${BleUtil.bytesToHex(b)}")
            if (b != null) {
                val receiveEntity = BleConfigNative.nativeComposeData(b)

                val b = StringBuilder("")
                b.append("receiveEntity:$receiveEntity")

                LogUtil.info(TAG, b.toString())
                if (receiveEntity != null) {
                    // Only encrypt flag 1 is decrypted, and only while a key is set; other flags
                    // pass the data through unchanged.
                    when (receiveEntity.encrypt) {
                        1 -> {
                            //加密的情况，有密钥时进行解密
                            receiveEntity.data = receiveEntity.data?.run {
                                if (deviceKey != null) {
                                    dataProcessor?.process(
                                        this, BleUtil.hexToBytes(deviceKey!!),
                                        IDataProcessor.BleEncryptType.DECRYPTION
                                    )
                                } else this
                            }
                        }
                    }
                    // The log decodes data with the platform default charset; this affects only
                    // the log line.
                    val builder = StringBuilder()
                        .append("dataStr:")
                        .append(String(receiveEntity.data ?: byteArrayOf()))
                    LogUtil.info(TAG, builder.toString())
                    // Listeners run on the GATT callback thread in registration order; the
                    // copy-on-write list lets a listener remove itself during delivery.
                    listeners.forEach { it.invoke(receiveEntity) }
                }
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)
            LogUtil.info(TAG, "onCharacteristicRead")
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            LogUtil.info(TAG, "onCharacteristicWrite ThreadName:${Thread.currentThread().name}")
            // Locked on the object so an acknowledgement and WriteTimeoutTask cannot both act on
            // writePckData; an empty list means the send already ended by timeout or failure, and
            // a late acknowledgement is ignored.
            synchronized(BleConfigManager) {
                if (writePckData.isNotEmpty()) {
                    stopWriteTimer()
                    // With three packets, acknowledgements at index 0 and 1 send packets 1 and 2,
                    // and the one at index 2 reports onWriteFinished and clears the list.
                    if (writeDataIndex == writePckData.size - 1) {
                        writeCallback?.onWriteFinished(cmd, writePckData)
                        writeDataIndex = 0
                        writePckData.clear()
                    } else {
                        writeDataIndex++
                        val data = writePckData[writeDataIndex]
                        // Writing the next packet arms a fresh timeout inside sendData.
                        writeWithoutResponseCharacteristic?.let {
                            sendData(context, it, writeDataType, data)
                        }
                    }
                }
            }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            // Status 9 is reported once per descriptor write and carries the GATT status.
            LogUtil.info(TAG, "onDescriptorWrite status:$status")
            // 描述符写入结果
            statusCallback?.invoke(9, status)
            if (hasPermission(context)) {
                // Local notification on the write-without-response characteristic is enabled again
                // after each descriptor write, before the next queued descriptor is written.
                gatt?.setCharacteristicNotification(writeWithoutResponseCharacteristic, true)
                writeNextDescriptor()
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            LogUtil.info(TAG, "onMtuChanged:$mtu")
            // The value passed to initSession is capped at 128, the size requested on connect: a
            // reported 247 becomes 128, while 100 stays 100.
            val mtu = if (mtu > 128) 128 else mtu
            //初始化
            BleConfigNative.initSession(mtu)
            // Discovery starts only after the MTU answer, so the MTU request and discovery do not
            // overlap.
            if (hasPermission(context)) bluetoothGatt?.discoverServices() else LogUtil.error(
                TAG,
                "not have permission"
            )
        }
    }

    /**
     * Reports every scan result and flags the ones whose manufacturer data passes the native
     * gateway check.
     */
    private class BleScanCallback : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            result.scanRecord?.run {
                // manufacturerSpecificData is keyed by company identifier; the bytes for bleCid go
                // to nativeCheckGWDevice, and a return of 0 reports the result as a gateway.
                val b = bleCid?.let { manufacturerSpecificData?.get(it) }
                if (null != b && BleConfigNative.nativeCheckGWDevice(b) == 0) scanListener?.onGatewayFound(
                    result
                )
            }
            // Every result, gateway or not, also reaches onScanResult, after onGatewayFound where
            // that applies.
            scanListener?.onScanResult(result)
        }

        override fun onScanFailed(errorCode: Int) {
            // Scanner error codes pass straight to onError, the same method that receives 6 and 7
            // from startScan.
            scanListener?.onError(errorCode)
        }
    }

    /**
     * Runs on the Timer thread once WRITE_TIMEOUT elapses without an acknowledgement cancelling
     * it.
     */
    private class WriteTimeoutTask : TimerTask() {
        override fun run() {
            synchronized(BleConfigManager) {
                // An empty list means the send finished or failed just before the timer fired.
                if (writePckData.isEmpty()) {
                    LogUtil.error(TAG, "writePckData is empty")
                    return
                }
                // 发送超时
                writeCallback?.onWriteStatus(
                    1,
                    cmd,
                    writeDataIndex,
                    writePckData[writeDataIndex]
                )
                // Clearing ends the send, so a late acknowledgement finds the list empty and is
                // ignored, and sendPackets accepts new data.
                writePckData.clear()
            }
        }
    }
}
