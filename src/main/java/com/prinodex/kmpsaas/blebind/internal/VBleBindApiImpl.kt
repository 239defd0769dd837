/*
 * Implements the V-platform BLE bind commands on top of GwBleManager. Each method logs the call,
 * sends a numbered command and, where a reply is expected, waits for a response command. The reply
 * bytes are decoded as JSON into a response model, and decoding errors become failures rather than
 * exceptions. authenticate sets the AES key before exchanging 112/113. configureNetwork reports
 * its write outcome through a callback before waiting for 133. For dual-module devices,
 * setLinkType sends 114 while a coroutine on Dispatchers.Main follows up to three 115 status
 * notifications.
 */
package com.prinodex.kmpsaas.blebind.internal

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.blebind.api.IVBleBindApi
import com.prinodex.kmpsaas.blebind.internal.log.makeTag
import com.prinodex.kmpsaas.blebind.internal.tlv.TlvEncoder
import com.prinodex.kmpsaas.blebind.model.common.LinkType
import com.prinodex.kmpsaas.blebind.model.v.request.VNetConfigRequest
import com.prinodex.kmpsaas.blebind.model.v.request.VSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.v.response.VAuthResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VFourGStatusResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VNetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VSetLinkTypeResponse
import com.prinodex.kmpsaas.blebind.model.v.response.VWiFiListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * V 平台蓝牙绑定命令实现
 *
 * 实现 IVBleBindApi 接口, 提供 V 平台特有的蓝牙绑定业务命令
 * （authenticate/configureNetwork/notifyBindSuccess/scanWiFi/setLinkType）。
 *
 * 使用 GwBleManager 公共 API 执行 BLE 命令。
 */
internal class VBleBindApiImpl : IVBleBindApi {

  companion object {
    private val TAG = makeTag("VBleBindApiImpl")

    /**
     * Timeout for the third 4G status wait: 270,000 ms = 270 s. The first two waits pass no
     * timeout, so they use waitForResponse's own default.
     */
    const val FOUR_G_3_STATUS_LONGER_TIMEOUT_MS = 270_000L
  }

  override suspend fun authenticate(
    device: GwBleDevice,
    randNumber: String,
    tanKey: String,
  ): GWResult<VAuthResponse> {
    // tanKey 为密钥，不写入日志
    GWLog.i(TAG, "authenticate: device=${device.identifier}, randNumber=$randNumber")

    // The key is set before command 112 is executed. A key that is not hex or not 16 bytes fails
    // the authentication here, so nothing is sent without a key.
    try {
      // Only IllegalArgumentException is turned into a failure result; any other exception thrown
      // while setting the key propagates out of authenticate.
      GwBleManager.setAesKeyForVPlatform(device, tanKey)
    } catch (e: IllegalArgumentException) {
      return GWResult.failure(e)
    }

    // Sends the random number's UTF-8 bytes as command 112, then waits up to 3000 ms for response
    // command 113.
    val result = GwBleManager.executeCommand(device, 112, 113, false, 3000L) {
      randNumber.encodeToByteArray()
    }
    return when (result) {
      is GWResult.Success -> {
        // The outer try also catches anything thrown by the fallback constructor, so a bad reply
        // still ends as a Failure instead of an exception.
        try {
          val value = result.value
          // 响应不是 JSON 时按原始字符串构造
          val response = try {
            BleCommandSerializer.json.decodeFromString(VAuthResponse.serializer(), value.decodeToString())
          } catch (e: Exception) {
            VAuthResponse(value.decodeToString())
          }
          GWResult.success(response)
        } catch (t: Throwable) {
          GWResult.failure(t)
        }
      }

      is GWResult.Failure -> result
    }
  }

  override suspend fun configureNetwork(
    device: GwBleDevice,
    request: VNetConfigRequest,
    onWriteResult: (GWResult<Unit>) -> Unit,
  ): GWResult<VNetConfigResultResponse> {
    GWLog.i(TAG, "configureNetwork: device=${device.identifier}, request=$request")

    // 发送命令写入结果
    val writeResult = GwBleManager.sendCommand(
      device = device,
      requestCmd = 130,
      dataProvider = { TlvEncoder.encode(request) },
    )

    // The write outcome is reduced to Unit for the callback; a failure is passed through
    // unchanged.
    val callbackResult: GWResult<Unit> = when (writeResult) {
      is GWResult.Success -> GWResult.success(Unit)
      is GWResult.Failure -> writeResult
    }
    // Called before the long wait and whether or not the write failed, so the caller learns the
    // write outcome at once rather than after up to 180 s.
    onWriteResult(callbackResult)

    if (writeResult.isFailure) {
      // The write failed on this branch, so exceptionOrNull is non-null and the !! relies on that.
      return GWResult.failure(writeResult.exceptionOrNull()!!)
    }

    // 等待 0x85 配网异步通知
    return GwBleManager.waitForResponse(
      device = device,
      responseCmd = 133,
      timeoutMs = 180_000L,
    ).let { result ->
      GWLog.i(TAG, "configureNetwork: result received")
      // A 133 reply that isn't valid JSON for VNetConfigResultResponse becomes a Failure instead
      // of throwing.
      when (result) {
        is GWResult.Success -> {
          try {
            GWResult.success(
              BleCommandSerializer.json.decodeFromString(
                VNetConfigResultResponse.serializer(),
                result.value.decodeToString(),
              )
            )
          } catch (t: Throwable) {
            GWResult.failure(t)
          }
        }

        is GWResult.Failure -> result
      }
    }
  }

  override suspend fun notifyBindSuccess(device: GwBleDevice): GWResult<Unit> {
    GWLog.i(TAG, "notifyBindSuccess: device=${device.identifier}")

    // Fire-and-forget: the payload is the text "1", no response command is awaited, and
    // sendCommand's result is returned as-is.
    return GwBleManager.sendCommand(
      device = device,
      requestCmd = 136,
      dataProvider = { "1".encodeToByteArray() },
    )
  }

  override suspend fun scanWiFi(device: GwBleDevice): GWResult<VWiFiListResponse> {
    GWLog.i(TAG, "scanWiFi: device=${device.identifier}")

    // Sends command 128 with payload "1" and waits up to 15,000 ms for the Wi-Fi list in command
    // 129.
    val result = GwBleManager.executeCommand(
      device = device,
      requestCmd = 128,
      responseCmd = 129,
      timeoutMs = 15_000L,
    ) {
      "1".encodeToByteArray()
    }
    return when (result) {
      is GWResult.Success -> {
        try {
          GWResult.success(
            BleCommandSerializer.json.decodeFromString(VWiFiListResponse.serializer(), result.value.decodeToString())
          )
        } catch (t: Throwable) {
          GWResult.failure(t)
        }
      }

      is GWResult.Failure -> result
    }
  }

  override suspend fun setLinkType(
    device: GwBleDevice,
    request: VSetLinkTypeRequest,
    onFourGStatus: (GWResult<VFourGStatusResponse>) -> Unit,
  ): GWResult<VSetLinkTypeResponse> {
    GWLog.i(TAG, "setLinkType: device=${device.identifier}, request=$request")

    // Single-module devices get an immediate success with a default response; command 114 is not
    // sent and no status watcher is started.
    if (!device.advertisementData.isDualModule) {
      GWLog.i(TAG, "setLinkType: non dual module, return succ")
      return GWResult.Success(VSetLinkTypeResponse())
    }

    // 异步处理 4G 状态流程
    val fourGJob = CoroutineScope(Dispatchers.Main).launch {
      // Only the FourG link type is watched. For any other type, the coroutine ends at once and
      // onFourGStatus is never called.
      if (request.type != LinkType.FourG.value) return@launch

      // step1
      val firstRaw = GwBleManager.waitForResponse(device = device, responseCmd = 115)
      // Decodes the first 115 notification; a wait failure is passed through and a decode error
      // becomes a Failure.
      val first: GWResult<VFourGStatusResponse> = when (firstRaw) {
        is GWResult.Success -> {
          try {
            GWResult.success(
              BleCommandSerializer.json.decodeFromString(VFourGStatusResponse.serializer(), firstRaw.value.decodeToString())
            )
          } catch (t: Throwable) {
            GWResult.failure(t)
          }
        }

        is GWResult.Failure -> firstRaw
      }
      // A failed first step is reported to the callback and ends the watch, so steps two and three
      // never run.
      val firstResponse = when (first) {
        is GWResult.Success -> first.value
        is GWResult.Failure -> {
          onFourGStatus(GWResult.failure(first.exception))
          return@launch
        }
      }
      onFourGStatus(GWResult.Success(firstResponse))

      // If the first status already says finished, the watch stops after a single callback.
      if (firstResponse.isFinish) return@launch

      // step2
      val secondRaw = GwBleManager.waitForResponse(device = device, responseCmd = 115)
      val second: GWResult<VFourGStatusResponse> = when (secondRaw) {
        is GWResult.Success -> {
          try {
            GWResult.success(
              BleCommandSerializer.json.decodeFromString(VFourGStatusResponse.serializer(), secondRaw.value.decodeToString())
            )
          } catch (t: Throwable) {
            GWResult.failure(t)
          }
        }

        is GWResult.Failure -> secondRaw
      }
      val secondResponse = when (second) {
        is GWResult.Success -> second.value
        is GWResult.Failure -> {
          onFourGStatus(GWResult.failure(second.exception))
          return@launch
        }
      }
      onFourGStatus(GWResult.Success(secondResponse))

      // Same early stop after the second callback. The callback therefore fires one, two or three
      // times, depending on isFinish and failures.
      if (secondResponse.isFinish) return@launch

      // step3
      val thirdRaw = GwBleManager.waitForResponse(
        device = device,
        responseCmd = 115,
        timeoutMs = FOUR_G_3_STATUS_LONGER_TIMEOUT_MS,
      )
      // The third wait uses the longer 270 s timeout. Its outcome, success or failure, is reported
      // and no further status is awaited.
      val third: GWResult<VFourGStatusResponse> = when (thirdRaw) {
        is GWResult.Success -> {
          try {
            GWResult.success(
              BleCommandSerializer.json.decodeFromString(VFourGStatusResponse.serializer(), thirdRaw.value.decodeToString())
            )
          } catch (t: Throwable) {
            GWResult.failure(t)
          }
        }

        is GWResult.Failure -> thirdRaw
      }
      when (third) {
        is GWResult.Success -> onFourGStatus(GWResult.Success(third.value))
        is GWResult.Failure -> onFourGStatus(GWResult.failure(third.exception))
      }
    }

    // 发送切换网络命令
    val result = GwBleManager.sendCommand(
      device = device,
      requestCmd = 114,
      dataProvider = {
        BleCommandSerializer.json.encodeToString(VSetLinkTypeRequest.serializer(), request).encodeToByteArray()
      },
    )
    // On success, the watcher coroutine is left running, so onFourGStatus may still fire after
    // setLinkType has returned.
    return when (result) {
      is GWResult.Success -> {
        // The try can only catch a failure from constructing the default VSetLinkTypeResponse; the
        // device sends no reply body here.
        try {
          GWResult.success(VSetLinkTypeResponse())
        } catch (t: Throwable) {
          GWResult.failure(t)
        }
      }

      is GWResult.Failure -> {
        // Cancels the status watcher so it stops waiting for 115 notifications once the switch
        // command has failed.
        fourGJob.cancel()
        result
      }
    }
  }
}
