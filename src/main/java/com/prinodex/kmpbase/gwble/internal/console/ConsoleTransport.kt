/*
 * Connects the console API to a KCP transport. A coroutine started at construction turns incoming
 * packets into ConsoleOutput values on a shared flow. sendCommand sends UTF-8 text as unencrypted
 * DEBUG_CMD packets. The two directions share only kcpTransport.
 */
package com.prinodex.kmpbase.gwble.internal.console

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleConsole
import com.prinodex.kmpbase.gwble.internal.transport.kcp.KcpTransport
import com.prinodex.kmpbase.gwble.model.ConsoleOutput
import com.prinodex.kmpbase.gwble.model.ConsoleSubType
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * [GwBleConsole] 实现，基于 [KcpTransport] 的数据通道。
 *
 * 传输模型：
 *   发送方向：[sendCommand] 以 DEBUG_CMD 类型发送命令
 *   接收方向：无法识别的 cmdType 与 DEBUG_CMD 内部丢弃，
 *            其余转换为 [ConsoleOutput] 向上层暴露
 */
internal class ConsoleTransport(
    private val kcpTransport: KcpTransport,
) : GwBleConsole {

    /**
     * The packet collector launched from init runs in this scope on the Default dispatcher for the
     * life of the object.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // ── GwBleConsole.incomingOutput ──────────────────────────────────────────
    private val _incomingOutput = MutableSharedFlow<ConsoleOutput>(extraBufferCapacity = 256)

    /**
     * The flow has no replay and 256 extra slots. Output emitted while nobody collects is dropped,
     * and emit suspends the collector only once a subscriber lags 256 items.
     */
    override val incomingOutput: Flow<ConsoleOutput> = _incomingOutput.asSharedFlow()

    init {
        scope.launch {
            kcpTransport.incomingPackets.collect { packet ->
                val subType = ConsoleSubType.fromCode(packet.cmdType)
                // Packets are skipped without emitting when fromCode returns null for an unknown
                // code, or when they carry DEBUG_CMD, the type outgoing commands use.
                if (subType == null || subType == ConsoleSubType.DEBUG_CMD) return@collect
                // decodeToString reads the payload as UTF-8 and replaces malformed bytes instead
                // of throwing.
                val output = ConsoleOutput(
                    subType = subType,
                    text = packet.payload.decodeToString(),
                )
                _incomingOutput.emit(output)
            }
        }
    }

    // ── GwBleConsole.sendCommand ─────────────────────────────────────────────
    override suspend fun sendCommand(content: String): GWResult<Unit> {
        // Success is returned once this call returns. If it throws, the exception reaches the
        // caller and the log line is skipped.
        kcpTransport.sendAndWait(
            rawData = content.encodeToByteArray(),
            cmdType = ConsoleSubType.DEBUG_CMD.code,
            isEncrypted = false,
        )
        GWLog.d(TAG, "sendCommand: $content")
        return GWResult.success(Unit)
    }
}
