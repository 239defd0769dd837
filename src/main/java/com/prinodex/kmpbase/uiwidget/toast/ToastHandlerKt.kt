/*
 * Lets composables find a ToastHandler; without an enclosing Provider, reads get the handler made
 * by this default factory.
 */
@file:JvmName("ToastHandlerKt")

package com.prinodex.kmpbase.uiwidget.toast

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalToastHandler: ProvidableCompositionLocal<ToastHandler> = compositionLocalOf {
    ToastHandler()
}
