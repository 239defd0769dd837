/*
 * Adapts a suspending request into a channel producer, so the consumer receives either a result or
 * a failure.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.entities.Result2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel

/**
 * 执行请求并把结果投递到 [channel]；取消异常继续抛出，其它异常包装为失败结果。
 */
private suspend fun <T> requestJob(block: suspend () -> Result2<T>, channel: Channel<Result2<T>>) {
    val ret = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result2.Failure(t)
    }
    // trySend does not suspend, so a full or closed channel drops the result silently.
    channel.trySend(ret)
}
