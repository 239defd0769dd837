/*
 * Downloads one file over a GW-BLE stream: start launches a collector on the stream's events and
 * then connects. A META event stores the file description, asks the caller for a resume offset and
 * replies to the device with that offset. DATA events are buffered under a mutex, turned into
 * throttled progress callbacks and forwarded block by block. On Finished, the stored prefix and
 * the buffered blocks are joined, logged against the declared size and checked against the
 * declared MD5 before onComplete or onError fires. RST, disconnect, an MD5 mismatch and completion
 * each cancel the scope, which ends collection.
 */
package com.prinodex.kmpbase.gwble.internal.file

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleFileChecksum
import com.prinodex.kmpbase.gwble.api.GwBleStream
import com.prinodex.kmpbase.gwble.api.StreamEvent
import com.prinodex.kmpbase.gwble.model.FileMeta
import com.prinodex.kmpbase.gwble.model.RstErrorCode
import com.prinodex.kmpbase.gwble.internal.log.makeTag
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** 是否校验接收文件的 MD5（默认关闭） */
private val VERIFY_MD5 = false

private val TAG = makeTag("FileReceiver")

/** Orchestrates file download from GW-BLE device. */
internal class FileReceiver(
    val stream: GwBleStream,
    private val onDataBlock: suspend (ByteArray) -> Unit = {},
    private val onMetaReceived: suspend (FileMeta) -> Long = { 0L },
    private val existingBytes: suspend () -> ByteArray = { ByteArray(0) },
    private val onProgress: suspend (Long, Long) -> Unit = { _, _ -> },
    private val onComplete: suspend (fileName: String, allBytes: ByteArray) -> Unit = { _, _ -> },
    private val onError: suspend (RstErrorCode, String) -> Unit = { _, _ -> },
) {

    // SupervisorJob keeps a failing child from cancelling the scope. A cancelled scope cannot
    // launch again, so once a terminal event has cancelled it, a later start collects nothing.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // Holds only blocks from this session. Bytes stored before a resume come from existingBytes at
    // Finished.
    private val receivedData = mutableListOf<ByteArray>()
    private val mutex = Mutex()
    // Starts from the resume offset returned by onMetaReceived, then grows with every DATA byte.
    private var totalReceived: Long = 0L
    private var lastProgressReported: Long = 0L
    private var fileMeta: FileMeta? = null
    // Used only in the summary log line.
    private var metaSeen = false
    private var receivedBlocks = 0
    private var transferStartMark: kotlin.time.TimeMark? = null

    /** 统一 KB（÷1024）单位的平均速率字符串 */
    private fun avgRateKbPerSec(bytes: Long): String {
        // With no META yet there is no start mark, so the rate is n/a. Example: 102400 bytes over
        // 1000 ms gives 102400 * 1000 / 1024 / 1000 = 100.0 kB/s.
        val elapsedMs = transferStartMark?.elapsedNow()?.inWholeMilliseconds ?: return "n/a"
        if (elapsedMs <= 0) return "n/a"
        val kbPerSec = bytes * 1000.0 / 1024.0 / elapsedMs
        return "$kbPerSec kB/s"
    }

    suspend fun start(): GWResult<Unit> {
        scope.launch {
            stream.streamEvents.collect { event ->
                when (event) {
                    is StreamEvent.DataReceived -> {
                        val data = event.data

                        mutex.withLock {
                            receivedBlocks++
                            receivedData.add(data)
                            totalReceived += data.size
                            // Without META the size falls back to the running total, so isLast is
                            // always true and every block reports progress.
                            val fileSize = fileMeta?.fileSize ?: totalReceived
                            if (receivedBlocks == 1) {
                                GWLog.i(TAG, "DATA block1: size=${data.size} B, metaSize=${fileMeta?.fileSize}")
                            }
                            // 进度限流: 每累计 4KB 或到达最后 block 才回调
                            val deltaSinceLast = totalReceived - lastProgressReported
                            val isLast = totalReceived == fileSize
                            // Example: 1000-byte blocks from offset 0 report at 5000 bytes (delta
                            // 5000 >= 4096), then at 10000. A block that reaches the declared size
                            // reports even when its delta is small.
                            if (deltaSinceLast >= 4096 || isLast) {
                                onProgress(totalReceived, fileSize)
                                lastProgressReported = totalReceived
                            }
                        }

                        // 流式转发 block
                        onDataBlock(data)
                    }

                    is StreamEvent.MetaReceived -> {
                        val meta = FileMeta.fromJson(event.metaJson)
                        fileMeta = meta
                        metaSeen = true
                        // 文件传输起始时间——本次 META 到来才开始计时
                        transferStartMark = kotlin.time.TimeSource.Monotonic.markNow()
                        // The returned offset, for example 2048 bytes already stored, seeds both
                        // the total and the progress baseline. The first throttled report then
                        // comes at 2048 + 4096 bytes or more.
                        totalReceived = onMetaReceived(meta)
                        lastProgressReported = totalReceived

                        // Reply with offset
                        val reply = FileMeta(fileSize = totalReceived)
                        // The reply carries only fileSize, set to the offset, which tells the
                        // device where to resume.
                        stream.sendMeta(FileMeta.toJson(reply))
                        GWLog.i(TAG, "META: fileName=${meta.fileName}, size=${meta.fileSize}, offset=$totalReceived, replied")
                    }

                    is StreamEvent.RstReceived -> {
                        GWLog.w(TAG, "RST: ${event.errorCode.name}")
                        onError(event.errorCode, "RST received")
                        scope.cancel()
                    }

                    is StreamEvent.Finished -> {
                        // A Finished event that arrives before any META is ignored, and the scope
                        // keeps running.
                        val meta = fileMeta ?: return@collect
                        val existing = existingBytes()

                        val allBytes: ByteArray = mutex.withLock {
                            val all = mutableListOf<Byte>()
                            receivedData.forEach { all.addAll(it.toList()) }
                            // The stored prefix goes first, so a resumed download yields the whole
                            // file in order.
                            if (existing.isNotEmpty()) (existing.toList() + all).toByteArray()
                            else all.toByteArray()
                        }

                        // 核对 1：数据长度（declared 来自 META，actual 为实收字节）
                        val declaredSize = meta.fileSize ?: 0L
                        // Example: declared 10000 and joined 9990 gives diff 10. Without a
                        // declared size, diff is 0. A mismatch here is only logged and never fails
                        // the transfer.
                        val diff = if (meta.fileSize != null) declaredSize - allBytes.size else 0L
                        // 本次 session 的吞吐（不含 resume offset）
                        val sessionBytes = (allBytes.size - existing.size).toLong().coerceAtLeast(0L)
                        val avgStr = avgRateKbPerSec(sessionBytes)
                        GWLog.i(TAG, "data received summary: declared=$declaredSize, actual=${allBytes.size}, diff=$diff B, blocks=$receivedBlocks, metaSeen=$metaSeen, avg=$avgStr")

                        // 核对 2：MD5 完整性（计算值 vs META 声明）
                        val calcMd5 = GwBleFileChecksum.md5(allBytes)
                        val expectedMd5 = meta.fileMd5
                        // A missing or empty declared MD5 counts as a match. The hex comparison
                        // ignores case.
                        val md5Ok = expectedMd5.isNullOrEmpty() || calcMd5.equals(expectedMd5, ignoreCase = true)
                        GWLog.i(TAG, "file MD5: expected=$expectedMd5, actual=$calcMd5, match=$md5Ok")
                        if (!md5Ok) {
                            GWLog.w(TAG, "file MD5 mismatch: ${meta.fileName}")
                            onError(RstErrorCode.UNKNOWN, "MD5 mismatch")
                            scope.cancel()
                            return@collect
                        }

                        GWLog.i(TAG, "file received: ${meta.fileName}, size=${allBytes.size} B, md5=$md5Ok")
                        onComplete(meta.fileName ?: "unknown", allBytes)
                        scope.cancel()
                    }

                    is StreamEvent.Disconnected -> {
                        GWLog.w(TAG, "disconnected")
                        onError(RstErrorCode.UNKNOWN, "Disconnected")
                        scope.cancel()
                    }
                }
            }
        }

        // The collector is launched before connecting. If the connection fails, the scope is
        // cancelled so the collector stops, and that failure is returned unchanged.
        val result = stream.connect()
        if (result is GWResult.Failure) {
            scope.cancel()
            return result
        }

        // Success only means the connection succeeded. The transfer outcome arrives later through
        // the callbacks.
        return GWResult.success(Unit)
    }
}
