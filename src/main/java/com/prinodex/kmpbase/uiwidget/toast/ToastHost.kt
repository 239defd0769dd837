/*
 * Shows toasts from a ToastHandler's channel one at a time with fades. A coroutine keyed on the
 * handler receives each toast, marks it SHOW, shows it for its duration, hides it, waits out the
 * fade-out, then marks it FINISH, while AnimatedVisibility follows the visible flag.
 */
package com.prinodex.kmpbase.uiwidget.toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Converted to whole milliseconds for the tween specs; the loop waits only for the exit fade, so
 * the fade-in overlaps the toast's duration.
 */
private val ENTER_DURATION = 300.toDuration(DurationUnit.MILLISECONDS)
private val EXIT_DURATION = 300.toDuration(DurationUnit.MILLISECONDS)

@Composable
fun ToastHost(
    handler: ToastHandler,
    modifier: Modifier = Modifier
) {
    // Kept apart from visibility so the toast stays drawn during its exit fade.
    val toastData = remember { mutableStateOf<ToastData?>(null) }
    val visible = remember { mutableStateOf(false) }

    // Shows queued toasts one at a time: show, wait for its duration, fade out, then finish.
    LaunchedEffect(handler) {
        while (isActive) {
            // Suspends until a toast is queued, keeping toasts strictly in order.
            val data = handler.toastChannel.receive()
            try {
                data.state.update { ToastState.SHOW }
                toastData.value = data
                visible.value = true

                delay(data.duration)

                visible.value = false
                delay(EXIT_DURATION)
            } finally {
                // Runs even if the effect is cancelled, such as on a new handler, so a toast that
                // reached SHOW still ends in FINISH.
                data.state.update { ToastState.FINISH }
            }
            toastData.value = null
        }
    }

    AnimatedVisibility(
        visible = visible.value,
        modifier = modifier,
        enter = fadeIn(tween(ENTER_DURATION.toInt(DurationUnit.MILLISECONDS))),
        exit = fadeOut(tween(EXIT_DURATION.toInt(DurationUnit.MILLISECONDS)))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            val data = toastData.value
            // Only string toasts are rendered; other ToastData leaves the box empty.
            if (data is ToastData.StringToast) {
                TextToast(data = data)
            }
        }
    }
}
