/*
 * Queues toasts on an unbounded channel for a displayer to consume. toast returns at once, and
 * toastAwait also suspends until that toast reaches FINISH. Provider puts a handler into
 * LocalToastHandler.
 */
package com.prinodex.kmpbase.uiwidget.toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first

class ToastHandler {

    val toastChannel = Channel<ToastData>(Channel.UNLIMITED)

    fun toast(data: ToastData) {
        toastChannel.trySend(data)
    }

    suspend fun toastAwait(data: ToastData) {
        // A closed channel makes the send fail, and then nothing is awaited.
        if (toastChannel.trySend(data).isSuccess) {
            kotlin.runCatching {
                // runCatching swallows any failure here, cancellation included, so the call just
                // returns.
                data.state.first { it == ToastState.FINISH }
            }
        }
    }

    fun toast(msg: String) {
        toast(ToastData.StringToast(msg))
    }

    suspend fun toastAwait(msg: String) {
        toastAwait(ToastData.StringToast(msg))
    }

    companion object {
        @Composable
        fun Provider(
            handler: ToastHandler = ToastHandler(),
            content: @Composable () -> Unit
        ) {
            CompositionLocalProvider(LocalToastHandler provides handler) {
                content()
            }
        }
    }
}
