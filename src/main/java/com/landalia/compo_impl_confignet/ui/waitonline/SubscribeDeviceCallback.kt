/*
 * Finishes a T device subscription started by WaitDeviceOnlineVM.subscribeDevice. Success and
 * error end the same way: the VM's fallback timer is cancelled and the bind result given at
 * construction is posted to bindDeviceEvent. The subscription outcome therefore never changes what
 * observers receive.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import android.os.CountDownTimer
import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import com.cydara.entity.DeviceBindMasterResult
import logging.Logger2

/**
 * T设备订阅回调
 */
class SubscribeDeviceCallback(
    private val timer: CountDownTimer,
    private val vm: WaitDeviceOnlineVM,
    private val result: DeviceBindMasterResult
) :
    IIoTCallback<Int> {
    override fun onSuccess(data: Int) {
        handleSuccess(data)
    }

    fun handleSuccess(code: Int) {
        Logger2.info(TAG, "subscribeDevice onSuccess:$code")
        // Cancelling stops the timer's onFinish from posting the result too; if the timer has
        // already finished, the result is posted a second time here.
        timer.cancel()
        vm.bindDeviceEvent.postValue(result)
    }

    override fun onStart() {
        Logger2.info(TAG, "subscribeDevice T dev onStart")
    }

    override fun onError(error: ErrorInfo?) {
        Logger2.info(TAG, "subscribeDevice onError:error:$error")
        timer.cancel()
        vm.bindDeviceEvent.postValue(result)
    }

    companion object {
        private const val TAG = "WaitDeviceOnlineVM"
    }
}
