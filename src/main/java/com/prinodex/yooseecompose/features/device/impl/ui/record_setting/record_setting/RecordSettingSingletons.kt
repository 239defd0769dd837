/*
 * Holds the record-setting screen's composable lambdas as fields of one object, so every
 * recomposition and every caller gets the same lambda instances. The screen lambda decodes the
 * typed route from the back-stack entry. It takes the navigator from LocalNav and hands the
 * device, the autoFormat flag and two callbacks to RecordSettingPage: back pops the stack, and
 * cloud service opens a web page tagged with the device id. The remaining fields are small pieces
 * of content: arrow icons, the title text and two short button labels.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_setting

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.prinodex.kmpbase.common.webview.WebView
import com.prinodex.kmpbase.common.webview.WebViewTarget
import com.prinodex.kmpbase.resource.icons.IconCellRightArrow
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA149
import com.prinodex.kmpbase.resource.text.AA1929
import com.prinodex.kmpbase.resource.text.AA540
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter
import navigation.LocalNav

object RecordSettingSingletons {
    /**
     * The receiver is AnimatedContentScope and the parameter is NavBackStackEntry, which matches
     * the content parameter of composable() in RecordSettingNavigation.
     */
    val recordSettingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { entry ->
            val setting = entry.toRoute<DeviceRouter.RecordSetting>()
            val nav = LocalNav.current
            val deviceId = setting.device.deviceId
            RecordSettingPage(
                setting.device,
                onBack = { nav.pop() },
                onOpenCloudService = {
                    // Opens the cloud service web page for this device
                    WebView.openWebViewPage(WebViewTarget.CloudService) {
                        it.deviceId = deviceId
                    }
                },
                autoFormat = setting.autoFormat,
            )
        }

    /**
     * rightArrowIconA through rightArrowIconG all draw the same right-arrow icon. Each passes a
     * null content description, so accessibility services get no label for it.
     */
    val rightArrowIconA: @Composable () -> Unit = {
            Icon(PrinodexIcons.IconCellRightArrow, null)
        }

    val rightArrowIconB: @Composable () -> Unit = {
            Icon(PrinodexIcons.IconCellRightArrow, null)
        }

    val rightArrowIconC: @Composable () -> Unit = {
            Icon(PrinodexIcons.IconCellRightArrow, null)
        }

    val rightArrowIconD: @Composable () -> Unit = {
            Icon(PrinodexIcons.IconCellRightArrow, null)
        }

    val rightArrowIconE: @Composable () -> Unit = {
            Icon(PrinodexIcons.IconCellRightArrow, null)
        }

    val rightArrowIconF: @Composable () -> Unit = {
            Icon(PrinodexIcons.IconCellRightArrow, null)
        }

    val rightArrowIconG: @Composable () -> Unit = {
            Icon(PrinodexIcons.IconCellRightArrow, null)
        }

    /**
     * The title is black at 90% opacity, 18sp and medium weight. The literal passed to text()
     * travels with the AA149 key.
     */
    val recordSettingTitle: @Composable () -> Unit = {
            Text(
                PrinodexString.text("录像设置") { AA149 },
                color = Color.Black.copy(alpha = 0.9f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
        }

    /**
     * The RowScope receiver lets this label serve as the content lambda of a Row-based button.
     */
    val enableNowButton: @Composable RowScope.() -> Unit = {
            Text(PrinodexString.text("立即开通") { AA1929 }, fontSize = 12.sp)
        }

    /**
     * Same pattern as enableNowButton: 12sp text under the AA540 key, with a RowScope receiver.
     */
    val formatButton: @Composable RowScope.() -> Unit = {
            Text(PrinodexString.text("格式化") { AA540 }, fontSize = 12.sp)
        }
}
