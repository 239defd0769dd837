/*
 * Relays proxy data for one device between a BLE connection and the cloud message manager. start
 * sets a cloud listener and collects incoming BLE packets of command type 32, sending each payload
 * to the cloud. While collection runs, cloud messages for this deviceId go back over BLE as type
 * 32. stop cancels collection without removing the listener.
 */
package com.prinodex.kmpsaas.blebind.internal

import com.prinodex.kmpbase.common.result.GwbError
import com.prinodex.kmpbase.gwble.api.GwBleConnection
import com.prinodex.kmpbase.iotvideo.message.DevProxyMessageMgr
import com.prinodex.kmpbase.iotvideo.message.IDevProxyMessageMgr
import com.prinodex.kmpbase.iotvideo.message.IMessageListener
import com.prinodex.kmpbase.iotvideo.message.MessageResult
import com.prinodex.kmpbase.logger.GWLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BlePassthroughService(
    private val connection: GwBleConnection,
    private val deviceId: String,
    private val scope: CoroutineScope
) {
    private var collectJob: Job? = null

    fun start() {
        // Repeated calls do nothing while collection is running, so the listener is set and the
        // flow is collected only once.
        if (collectJob != null) return
        DevProxyMessageMgr.setListener(proxyListener)
        collectJob = connection.incomingPackets
            .filter { it.cmdType == 32 }
            .onEach { packet -> forwardToCloud(packet.payload) }
            .launchIn(scope)
    }

    fun stop() {
        // Clearing the job also makes proxyListener drop cloud messages, and lets a later start
        // register and collect again.
        collectJob?.cancel()
        collectJob = null
    }

    private suspend fun forwardToDevice(bytes: ByteArray) {
        try {
            val result = connection.send(bytes, 32)
            if (result.isFailure) {
                GWLog.e(TAG, "forwardToDevice failed: device=$deviceId, error=${result.exceptionOrNull()?.message}")
            } else {
                GWLog.d(TAG, "forwardToDevice sent: ${bytes.contentToString()}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.e(TAG, "forwardToDevice dispatch failed: device=$deviceId, error=${e.message}")
        }
    }

    private fun forwardToCloud(payload: ByteArray) {
        try {
            GWLog.i(TAG, "forwardToCloud: ${payload.contentToString()}")
            // Delivery results arrive through callbacks: onSend returns CONTINUE to keep waiting
            // for an ack, while onAck and onError return FINISHED.
            DevProxyMessageMgr.sendDataProxy(deviceId, payload, listener = object : IMessageListener<ByteArray> {
                override fun onAck(ack: ByteArray): MessageResult {
                    GWLog.d(TAG, "forwardToCloud ack: ${ack.contentToString()}")
                    return MessageResult.FINISHED
                }

                override fun onError(error: GwbError): MessageResult {
                    GWLog.e(TAG, "forwardToCloud failed: device=$deviceId, error=$error")
                    return MessageResult.FINISHED
                }

                override fun onSend(msgId: Long): MessageResult {
                    GWLog.d(TAG, "forwardToCloud sent, msgId=$msgId")
                    return MessageResult.CONTINUE
                }
            })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.w(TAG, "forwardToCloud dispatch failed: device=$deviceId, error=${e.message}")
        }
    }

    private val proxyListener = object : IDevProxyMessageMgr.Listener {
        override fun onReceiveDataProxyMsg(msg: ByteArray, deviceId: String) {
            // Messages for other devices, or arriving before start or after stop, are dropped.
            if (deviceId != this@BlePassthroughService.deviceId || collectJob == null) return
            // Sending suspends, so each message is forwarded in its own coroutine in the service
            // scope.
            scope.launch { forwardToDevice(msg) }
        }
    }

    private companion object {
        const val TAG = "BlePassthroughService"
    }
}
