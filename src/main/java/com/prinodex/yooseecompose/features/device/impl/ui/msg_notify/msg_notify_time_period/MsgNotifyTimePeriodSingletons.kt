/*
 * Builds the message notification time period screen. The destination lambda reads the device id
 * from the route and shows the page. It sends the page's result through returnResult, which hands
 * a chosen period back to the previous screen as JSON and then leaves. The title lambda is a
 * separate styled heading.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.prinodex.kmpbase.resource.text.AA3322
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.route.Nav
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter
import navigation.LocalNav
import kotlinx.serialization.json.Json

object MsgNotifyTimePeriodSingletons {
    val titleLambda =
        @Composable {
            Text(
                text = PrinodexString.text("消息通知时间段") { AA3322 },
                color = Color.Black.copy(alpha = 0.9f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
        }

    @Composable
    private fun NavDestination(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Rebuilds the typed route object from the entry's arguments to get the device id.
        val arg = backStackEntry.toRoute<DeviceRouter.MsgNotifyTimePeriod>()
        val nav = LocalNav.current
        MsgNotifyTimePeriodPage(
            deviceId = arg.deviceId,
            onResult = {
                returnResult(nav, it)
            }
        )
    }

    /**
     * The write must come before pop, because after popping previousBackStackEntry no longer
     * points at the screen that should get the result. The receiver must use the same key and
     * TimePeriodResult.serializer() to decode it. With no previous entry the write is skipped, but
     * the pop still runs.
     */
    private fun returnResult(nav: Nav<*>, it: TimePeriodResult?) {
        if (it != null) {
            //存在返回值，写入上个路由的结果缓存区
            nav.navController.previousBackStackEntry?.savedStateHandle?.set(
                "MsgNotifyTimePeriodPage_TIME_PERIOD_RESULT_KEY",
                Json.encodeToString(TimePeriodResult.serializer(), it)
            )
            //退出
            nav.pop()
        } else {
            //不带参数退出
            nav.pop()
        }
    }

    val destinationLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        @Composable { backStackEntry ->
            NavDestination(this, backStackEntry)
        }
}
