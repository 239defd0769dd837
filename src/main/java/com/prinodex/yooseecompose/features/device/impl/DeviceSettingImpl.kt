/*
 * Implements the device service by showing a themed, self-contained navigation graph for device
 * settings and by writing a default scheduled push for a device. The screen creates its own nav
 * controller, wraps it together with a back callback in a Nav shared through LocalNav, and starts
 * the host at the router it was given. Message notification, notification time period, record
 * setting and capture mode destinations are registered on that host. The back callback reads the
 * alarm-event no-disturb value from the device's repo and passes it to onBack.
 */
package com.prinodex.yooseecompose.features.device.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.route.navigation.IRouter
import com.prinodex.kmpbase.route.transition.NavHostTransition
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter
import com.prinodex.yooseecompose.features.device.impl.ui.capture_mode.CaptureModeRouter
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify.MsgNotifyNavRouter
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period.MsgNotifyTimePeriodNavRouter
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.repo.MsgNotifyRepo
import com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_setting.RecordSettingNavigation
import deviceservice.DeviceService
import kotlinx.datetime.LocalTime
import navigation.LocalNav

/**
 * Singleton, so every resolution of DeviceService shares this one stateless instance.
 */
object DeviceSettingImpl: DeviceService {
    /**
     * Delegates to the private screen, so the caller's router becomes the start destination of the
     * nested graph.
     */
    @Composable
    override fun show(
        page: DeviceRouter,
        onBack: (Int?) -> Unit,
    ) = DeviceSettingScreen(page, onBack)

    override suspend fun writeDefaultScheduledPush(deviceId: String) {
        // Default schedule: 00:00 to 00:00 on all seven days of the week
        val repo = MsgNotifyRepo(deviceId)
        // The repo is scoped to deviceId, and the list holds one flag per weekday after the start
        // and end times.
        repo.writeScheduledPush(
            LocalTime(0, 0),
            LocalTime(0, 0),
            listOf(1, 1, 1, 1, 1, 1, 1),
        )
    }


}

@Composable
private fun DeviceSettingScreen(
    router: DeviceRouter,
    onBack: (Int?) -> Unit
) {
    PrinodexTheme {
        val deviceId = router.deviceId
        val navController = rememberNavController()
        // Keyed on onBack, navController and deviceId, so a new Nav is built when any of them
        // changes. The lambda creates the repo and reads the value each time it runs, not once
        // during composition.
        val nav = remember(onBack, navController, deviceId) {
            Nav<IRouter>({ onBack(MsgNotifyRepo(deviceId).readAlmEvtNoDisturb()) }, navController)
        }
        // Lets every destination inside the host reach the same Nav through LocalNav.
        CompositionLocalProvider(
            LocalNav provides nav
        ) {
            // The incoming router is the start destination, so it has to match a destination
            // registered by one of the calls below.
            NavHost(
                navController = navController,
                startDestination = router,
                enterTransition = NavHostTransition.enterTransition,
                exitTransition = NavHostTransition.exitTransition,
                popEnterTransition = NavHostTransition.popEnterTransition,
                popExitTransition = NavHostTransition.popExitTransition,
            ) {
                MsgNotifyNavRouter.router(this)
                MsgNotifyTimePeriodNavRouter.router(this)
                RecordSettingNavigation.router(this)
                CaptureModeRouter.router(this)
            }
        }
    }
}
