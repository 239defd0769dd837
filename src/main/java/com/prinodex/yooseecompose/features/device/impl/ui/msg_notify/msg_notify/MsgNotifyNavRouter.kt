/*
 * Registers the DeviceRouter.MsgNotify destination in the navigation graph, using contentLambda as
 * its content, so navigating to that route runs MsgNotifyContent.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter

object MsgNotifyNavRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        composable<DeviceRouter.MsgNotify>(
            content = ComposableSingletonsMsgNotifyPage.contentLambda,
        )
    }
}
