/*
 * Wraps CaptureModePage as composable lambdas: routeContent reads the device id from the
 * back-stack entry's typed route and pops the navigator on back, while blankContent renders the
 * page with an empty id and a back action that does nothing.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.capture_mode

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter
import navigation.LocalNav

object CaptureModeComposables {
    /**
     * The animated-content scope is ignored; only the back-stack entry is used.
     */
    val routeContent: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, entry ->
        captureModeScreen(entry)
    }

    val blankContent: @Composable () -> Unit = {
        blankScreen()
    }

    @Composable
    private fun captureModeScreen(entry: NavBackStackEntry) {
        val route = entry.toRoute<DeviceRouter.CaptureMode>()
        val nav = LocalNav.current

        CaptureModePage(
            deviceId = route.deviceId,
            onBack = { nav.pop() }
        )
    }

    @Composable
    private fun blankScreen() {
        CaptureModePage(
            deviceId = "",
            onBack = {}
        )
    }
}
