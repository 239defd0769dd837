/*
 * Registers the message notification time period screen in a navigation graph. The typed
 * DeviceRouter.MsgNotifyTimePeriod route is bound to the shared destination lambda, which shows
 * the page and returns its result.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter

object MsgNotifyTimePeriodNavRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        composable<DeviceRouter.MsgNotifyTimePeriod> (
            content = MsgNotifyTimePeriodSingletons.destinationLambda
        )
    }
}
