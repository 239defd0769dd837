/*
 * Handles calls to a java.lang.reflect.Proxy over DevListCallback and forwards them to clickImpl.
 * A void call carrying a Contact is held back while an IO coroutine polls the IoTVideo SDK state
 * until it is ONLINE or about eight seconds pass, and is then replayed on the main thread.
 * Progress goes to cb on Main: 0 at start, 1 on each poll, then 2 if the SDK came online or 3 on
 * timeout. All other calls are forwarded at once on the calling thread.
 */
package com.landalia.impl_dev_list.protocol

import com.landalia.contact.Contact
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.init.IoTVideoInitializerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class DevClickSDKStatusInterceptor(private val clickImpl: DevListCallback, private val lifecycleScope: CoroutineScope, private val cb: ((state: Int) -> Unit)?): InvocationHandler {

    companion object

    private fun notifyCheckStatus(state: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            cb?.invoke(state)
        }
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any {
        // Only the first argument that is a Contact is taken; calls without one skip the polling.
        val contact = args?.find { arg -> arg is Contact } as? Contact
        // Only void methods can be deferred, because the caller gets Unit back at once; a method
        // with a return value needs the real result.
        contact?.takeIf { method?.returnType == Void.TYPE }?.let { contact ->
            lifecycleScope.launch(Dispatchers.IO) {
                Logger2.info("DevClickSDKStatusInterceptor", "check start")
                notifyCheckStatus(0)
                var ret = false
                var invokeRequestTotalMs = 8 * 1000//一般8秒
                var requestIntervalMs = 200//间隔200ms
                // 0..8000 step 200 yields 41 values, so an SDK that never comes online is polled
                // 41 times with about 8.2 seconds of sleeping in all.
                val progression = (0..invokeRequestTotalMs step requestIntervalMs)
                // 轮询 SDK 状态，直到在线或超时
                for (elapsedMs in progression) {
                    notifyCheckStatus(1)
                    ret = IoTVideoInitializer.getInitializerState() == IoTVideoInitializerState.ONLINE
                    if (!ret) {
                        // Thread.sleep blocks the IO thread instead of suspending the coroutine.
                        Thread.sleep(requestIntervalMs.toLong())
                    } else {
                        break
                    }
                }
                Logger2.info("DevClickSDKStatusInterceptor", "check ret:" + ret)
                notifyCheckStatus(if (ret) 2 else 3)
                withContext(Dispatchers.Main) {
                    // Runs whether or not the SDK came online; only cb tells the two outcomes
                    // apart.
                    method?.invoke(clickImpl, *(args ?: emptyArray()))
                }
            }
            return Unit
        }
        // Unit stands in for a null method or a null result from the target.
        return method?.invoke(clickImpl, *(args ?: emptyArray())) ?: Unit
    }
}
