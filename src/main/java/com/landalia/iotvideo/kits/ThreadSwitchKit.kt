/*
 * Runs blocks on the Android main thread or on the current thread, either fire-and-forget or
 * waiting up to a timeout in milliseconds. The waiting variants use runBlocking, and on timeout
 * they log the caller's stack and return null. A null result can therefore mean either a timeout
 * or a block that returned null.
 */
package com.landalia.iotvideo.kits

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout
import logging.Logger2

// 线程切换工具
object ThreadSwitchKit {
    private const val TAG = "ThreadSwitchKit"
    val _handle = Handler(Looper.getMainLooper())
    /**
     * On the main thread the block runs at once; otherwise it is queued on the main looper and
     * this returns before it runs.
     */
    fun asyncRunInMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
        } else {
            _handle.post {
                block.invoke()
            }
        }
    }

    // 同步函数，runBlocking阻塞当前线程
    fun <T> syncRunInCurThread(timeout: Long = 800, block: () -> T): T? = runBlocking {
        try {
            withTimeout(timeout) {
                // The timeout interrupts the thread running block, so a block that ignores
                // interrupts keeps running until it returns, and its result is then dropped.
                runInterruptible {
                    block.invoke()
                }
            }
        } catch (e: TimeoutCancellationException) {
            Logger2.debug(
                TAG,
                "syncRunInCurThread timeout:看到这个打印一定要排查一下业务层的处理逻辑为什么这么长时间($timeout" +
                        "ms)不返回!!！，调用堆栈：" + StackTraceKits.getCurStackTraceInfo()
            )
            null
        }
    }

    // 同步执行函数，会阻塞当前函数的执行流程，在主线程执行
    fun <T> syncRunInMainThread(timeout: Long = 800, block: () -> T): T? {
        // 当前已经在主线程，则直接执行
        if (Looper.myLooper() == Looper.getMainLooper()) return block.invoke()
        // 新建一个结果值容器
        val result = CompletableDeferred<T>()
        return runBlocking {// 这里将_handle.post包装的异步函数转为同步方式执行
            try {
                withTimeout(timeout) {
                    // On timeout the posted block is not removed and still runs later on the main
                    // thread, its result discarded; an Exception it throws in time is rethrown to
                    // the caller by await.
                    _handle.post {
                        try {
                            // 把结果写入result
                            result.complete(block.invoke())
                        } catch (e: Exception) {
                            // 把异常写入result
                            result.completeExceptionally(e)
                        }
                    }
                    // 同步等待结果
                    result.await()
                }
            } catch (e: TimeoutCancellationException) {
                Logger2.debug(
                    TAG,
                    "syncRunInMainThread timeout:看到这个打印一定要排查一下业务层的" +
                            "处理逻辑为什么这么长时间($timeout" +
                            "ms)不返回!!！，调用堆栈：" + StackTraceKits.getCurStackTraceInfo()
                )
                null
            }
        }
    }
}
