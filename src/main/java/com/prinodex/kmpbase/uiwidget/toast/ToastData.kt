/*
 * Describes one queued toast: its display time, a random id, and a state flow starting at INIT
 * that the displayer advances and awaiting callers watch.
 */
package com.prinodex.kmpbase.uiwidget.toast

import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
sealed class ToastData(
    val duration: Duration = 2.seconds,
    val id: Uuid = Uuid.random(),
    val state: MutableStateFlow<ToastState> = MutableStateFlow(ToastState.INIT)
) {
    /**
     * displayDuration becomes the parent duration, but data-class equality only compares msg and
     * displayDuration, so equal toasts can have different ids.
     */
    data class StringToast(val msg: String, val displayDuration: Duration = 2.seconds) :
        ToastData(displayDuration)
}
