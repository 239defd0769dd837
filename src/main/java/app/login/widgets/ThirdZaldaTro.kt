/*
 * Draws a row of round third-party login icons and calls back with the chosen ThirdLoginType when
 * one is tapped. ThirdLoginLayout walks the given list in order and hands each type to UiThirdBtn,
 * which picks the bitmap for that type. UiThirdBtn overlays a small speech-bubble badge when the
 * type equals lastLoginType. An optional debug button is slotted in right after WECHAT, or at the
 * row's end when WECHAT is not listed, so it appears exactly once for a list holding WECHAT at
 * most once.
 */
package app.login.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.White
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.drawables.icon_third_apple
import com.prinodex.kmpbase.resource.drawables.icon_third_facebook
import com.prinodex.kmpbase.resource.drawables.icon_third_google
import com.prinodex.kmpbase.resource.drawables.icon_third_line
import com.prinodex.kmpbase.resource.drawables.icon_third_wechat
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA2053
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug.UiDebugLoginButton
import org.jetbrains.compose.resources.imageResource

/**
 * Icons appear in the order of thirdLoginTypes. The gap is 30dp, or 20dp when a debug button takes
 * up extra room.
 */
@Composable
fun ThirdLoginLayout(
    thirdLoginTypes: List<ThirdLoginType>,
    lastLoginType: ThirdLoginType?,
    modifier: Modifier = Modifier,
    debugLogin: (() -> Unit)? = null,
    onClick: Function1<ThirdLoginType, Unit>,
) {
    val entries = remember { ThirdLoginType.entries }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(if (debugLogin == null) 30.dp else 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each list entry gets its own button. A type listed twice is drawn twice.
        thirdLoginTypes.forEach {
            AnimatedVisibility(thirdLoginTypes.contains(it), enter = fadeIn(), exit = fadeOut()) {
                UiThirdBtn(it, onClick, lastLoginType)
            }
            // The debug button sits directly after the WECHAT icon.
            if (it == ThirdLoginType.WECHAT) {
                if (debugLogin != null) {
                    UiDebugLoginButton(debugLogin)
                }
            }
        }
        // With no WECHAT in the list, the debug button falls back to the end of the row.
        if (!thirdLoginTypes.contains(ThirdLoginType.WECHAT)) {
            if (debugLogin != null) {
                UiDebugLoginButton(debugLogin)
            }
        }
    }
}

@Composable
private fun UiThirdBtn(
    type: ThirdLoginType,
    onThirdLogin: Function1<ThirdLoginType, Unit>,
    lastType: ThirdLoginType?
) {
    // The when is exhaustive over the ThirdLoginType entries listed here, so adding an enum entry
    // makes this fail to compile until it gets an icon.
    val icon = when (type) {
        ThirdLoginType.WECHAT -> Drawables.Account.icon_third_wechat
        ThirdLoginType.LINE -> Drawables.Account.icon_third_line
        ThirdLoginType.FACEBOOK -> Drawables.Account.icon_third_facebook
        ThirdLoginType.APPLE -> Drawables.Account.icon_third_apple
        ThirdLoginType.GOOGLE -> Drawables.Account.icon_third_google
    }
    Box(modifier = Modifier) {
        Image(
            bitmap = imageResource(icon),
            contentDescription = null,
            modifier = Modifier.size(42.dp).clickable { onThirdLogin(type) },
        )
        val offsetDp = 4.dp
        val density = LocalDensity.current
        // Converts 4dp to whole pixels once per density, for example 8px at density 2.0.
        val offset = remember(density) { with(density) { offsetDp.roundToPx() } }
        val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 8.dp)
        // Only the button whose type equals lastType gets the badge. A null lastType shows none.
        if (lastType == type) {
            // The custom layout measures the badge unconstrained but reports a 0x0 size, so the
            // badge neither resizes the Box nor moves the icon. Aligned TopCenter, its left edge
            // starts at the icon's horizontal center. The square bottom-start corner of the shape
            // sits there.
            Box(
                modifier = Modifier.align(Alignment.TopCenter)
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(Constraints())
                        // With y = offset - height, a 30px badge at offset 8px is placed at y =
                        // -22, so it mostly sits above the icon and overlaps it by 8px.
                        layout(0, 0) {
                            // Place the badge above the top edge, overlapping it by offset
                            placeable.placeRelative(0, offset - placeable.height)
                        }
                    }
                    .border(0.5.dp, Colors.White, shape)
                    .background(Color(0xFF454545), shape)
            ) {
                // widthIn plus maxLines = 2 cap a long translation at two lines within 65dp.
                Text(
                    PrinodexString.text("\u4e0a\u6b21\u767b\u5f55") { AA2053 },
                    modifier = Modifier.padding(4.dp,1.dp).widthIn(max = 65.dp),
                    color = Colors.White, fontSize = 10.sp, lineHeight = 14.sp,
                    maxLines = 2,
                )
            }
        }
    }

}
