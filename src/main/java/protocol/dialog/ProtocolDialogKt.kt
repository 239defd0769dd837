/*
 * Shows a modal consent dialog over the whole screen. ProtocolDialog fades a dimmed full-screen
 * layer in and out with the visible flag, swallows back presses and taps behind the card, and
 * centers ProtocolDialogContent. The content draws a white rounded card holding the caller's
 * annotated text and two buttons, with a round icon overlapping the card's top edge. Neither
 * composable hides itself: the callbacks are passed straight through, so the caller must set
 * visible to false from agree or disAgree.
 */
package protocol.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.White
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.IconProtocolTop
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA2505
import com.prinodex.kmpbase.resource.text.AA2506
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.BackHandler

import zaldatro.BlueButton
import zaldatro.WhiteButton

@Composable
fun ProtocolDialog(
    visible: Boolean,
    text: AnnotatedString,
    agree: () -> Unit,
    disAgree: () -> Unit,
) {
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
        // The handler is enabled only while visible, and its body is empty, so while the dialog is
        // shown a back press does nothing here and cannot close it.
        BackHandler(enabled = visible) {
            //忽略返回
        }
        // The empty clickable covers the full screen, so taps outside the card land here instead
        // of on the screen beneath, and the user must pick one of the two buttons.
        Box(
            modifier = Modifier.fillMaxSize().clickable(enabled = true) {
                //忽略外部的点击
            }.background(
                Colors.Black_60
            ), contentAlignment = Alignment.Center
        ) {
            ProtocolDialogContent(
                text, agree, disAgree, Modifier.fillMaxWidth()
                    .padding(start = 28.dp, end = 28.dp)
            )
        }
    }
}

@Composable
fun ProtocolDialogContent(
    text: AnnotatedString,
    agree: () -> Unit,
    disAgree: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Image is declared after the Column, so it draws on top, and TopCenter pins it to the
    // Box's top edge.
    Box(modifier, contentAlignment = Alignment.TopCenter) {
        Column(
            Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This gap pushes the card below the icon's top, so the 66dp icon overlaps the card by
            // 66 - 34 = 32dp.
            Spacer(Modifier.height(34.dp))
            Column(
                Modifier.fillMaxWidth()
                    .background(Colors.White, RoundedCornerShape(16.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This clears the 32dp overlap, leaving 58 - 32 = 26dp between the icon's bottom
                // and the text.
                Spacer(Modifier.height(58.dp))
                Text(
                    text,
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp).fillMaxWidth(),
                    color = Colors.Black_90,
                    fontSize = 16.sp
                )
                Spacer(Modifier.height(24.dp))
                // The white button calls disAgree, and the blue button below it calls agree.
                WhiteButton(PrinodexString.text("不同意") { AA2505 }, onClick = disAgree, modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                )
                Spacer(Modifier.height(12.dp))
                BlueButton(PrinodexString.text("同意并继续") { AA2506 }, onClick = agree, modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                )
                Spacer(Modifier.height(16.dp))
            }
        }
        // The icon has a null content description, so accessibility services do not announce it.
        Image(
            PrinodexIcons.IconProtocolTop,
            null,
            modifier = Modifier.size(66.dp)
        )
    }
}
