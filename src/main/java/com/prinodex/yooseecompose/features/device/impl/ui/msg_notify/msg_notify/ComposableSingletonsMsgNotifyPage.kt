/*
 * Builds what the navigation graph shows for the message-notification settings route:
 * contentLambda passes each back stack entry to MsgNotifyContent, and titleLambda draws a fixed
 * title. MsgNotifyContent reads the device id from the route and listens for a JSON string under a
 * fixed key in the current entry's saved state. It decodes that string into a TimePeriodResult,
 * keeps it in remembered state and passes it to MsgNotifyPage as the saved time period. Back
 * presses and the page's back callback both pop the navigator.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.kmpbase.resource.text.AA2277
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.msg_notify_time_period.TimePeriodResult

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import navigation.LocalNav

/** 消息推送设置页面的路由内容与标题 */
object ComposableSingletonsMsgNotifyPage {
    @Composable
    private fun MsgNotifyContent(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The deviceId decoded here is reused when opening the time-period route, so both pages
        // act on the same device.
        val args = entry.toRoute<DeviceRouter.MsgNotify>()
        val nav = LocalNav.current
        val resultSerializer = TimePeriodResult.serializer()

        // 监听返回的选择结果（JSON字符串）
        val savedStateHandle = nav.navController.currentBackStackEntry?.savedStateHandle
        // Any writer must store its result under exactly this string for it to be picked up here.
        val resultKey = "MsgNotifyTimePeriodPage_TIME_PERIOD_RESULT_KEY"

        // 时段选择结果（从 MsgNotifyTimePeriodPage 返回）
        val pickedTimePeriodResultState = remember { mutableStateOf<TimePeriodResult?>(null) }

        // The effect restarts if the handle changes; with no current entry it never listens, and
        // the state stays null.
        LaunchedEffect(savedStateHandle, resultKey) {
            val handle = savedStateHandle ?: return@LaunchedEffect
            val flow = handle.getStateFlow<String?>(resultKey, null) ?: return@LaunchedEffect
            flow.collect { value: String? ->
                if (value != null) {
                    // A string that fails to decode sets the state to null, replacing any period
                    // picked earlier rather than keeping it.
                    pickedTimePeriodResultState.value = try {
                        Json.decodeFromString(resultSerializer, value)
                    } catch (e: SerializationException) {
                        null
                    }
                    // Clearing the key to null after reading means each result is applied only
                    // once, and a later collection starts again from null.
                    handle[resultKey] = null
                }
            }
        }

        // 处理返回键
        BackHandler(enabled = true, onBack = { nav.pop() })

        // Reading the state here makes the page recompose whenever a new result is decoded.
        val pickedTimePeriodResult = pickedTimePeriodResultState.value

        MsgNotifyPage(
            deviceId = args.deviceId,
            savedTimePeriod = pickedTimePeriodResult,
            onBack = { nav.pop() },
            onNavigateToTimePeriod = { nav.open(DeviceRouter.MsgNotifyTimePeriod(args.deviceId)) },
        )
    }

    @Composable
    private fun TitleText() {
        Text(
            text = PrinodexString.AA2277,
            color = Color.Black.copy(alpha = 0.9f),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
    }

    val contentLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        MsgNotifyContent(this, entry)
    }

    val titleLambda: @Composable () -> Unit = {
        TitleText()
    }
}
