/*
 * Draws a white, full-width title bar below the status bar, with a tappable back icon on the left,
 * a centred title and an action slot on the right. Both side boxes share a 72 dp width, so the
 * weighted title stays centred between them. The right slot shows custom content when it is given,
 * and otherwise plain text.
 */
package com.prinodex.kmpbase.uiwidget.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.theme.PrinodexColors
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.imageResource

/**
 * onBack fires on a tap anywhere in the 72×52 dp left box, not only on the icon. actionText is
 * drawn only when actionContent is null.
 */
@Composable
fun PrinodexTitleBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    icon: DrawableResource = Drawables.iconCommonBackBlack,
    iconSize: Dp = 24.dp,
    actionText: String = "",
    onAction: (() -> Unit)? = null,
    actionContent: @Composable (BoxScope.() -> Unit)? = null
) {
    // statusBarsPadding comes after background, so the white fill also covers the status bar
    // inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(PrinodexColors.white)
            .statusBarsPadding()
    ) {
            // The 16 dp side padding sits outside the two 72 dp boxes, and every child shares the
            // 52 dp height.
            Row(
                modifier = Modifier
                    .height(52.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This fixed 72 dp width mirrors the right box. Changing one without the other
                // moves the title off centre.
                Box(
                    modifier = Modifier
                        .width(72.dp)
                        .height(52.dp)
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The icon is loaded as an ImageBitmap through imageResource and has no
                    // content description.
                    Image(
                        bitmap = imageResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                        contentScale = ContentScale.Fit
                    )
                }

                // weight(1f) gives the title all the width left after both 72 dp boxes.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontSize = 18.sp,
                    color = PrinodexColors.black,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                // The right box keeps its 72 dp width even when it is empty, which balances the
                // back box.
                Box(
                    modifier = Modifier
                        .width(72.dp)
                        .height(52.dp)
                        .then(
                            if (onAction != null) {
                                // The box is clickable only when onAction is non-null. Otherwise
                                // the bare Modifier adds nothing, so taps have no effect.
                                Modifier.clickable(onClick = onAction)
                            } else {
                                Modifier
                            }
                        ),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // Custom content takes priority over actionText. It runs in this BoxScope, so
                    // it can use align inside the slot.
                    if (actionContent != null) {
                        actionContent.invoke(this)
                    } else {
                        // The fallback text is 15 sp and end-aligned, which is smaller than the 18
                        // sp title.
                        Text(
                            text = actionText,
                            fontSize = 15.sp,
                            color = PrinodexColors.textPrimary,
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
        }
}
