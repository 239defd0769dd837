/*
 * Registers the capture mode screen in a navigation graph by binding the DeviceRouter.CaptureMode
 * destination to CaptureModeComposables.routeContent.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.capture_mode

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter

object CaptureModeRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        composable<DeviceRouter.CaptureMode>(content = CaptureModeComposables.routeContent)
    }
}
