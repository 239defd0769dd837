/*
 * Draws a small circular debug button: a 42dp box with a translucent white fill, a white outline
 * and a centred one-line label, which calls onClick when tapped.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.White
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text

@Composable
fun UiDebugLoginButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 21dp corner radius is half the 42dp size, so the shape is a full circle. Clip comes
    // before background and clickable, so the fill and the press ripple stay inside that circle.
    Box(
        modifier = modifier
            .size(42.dp)
            .clip(RoundedCornerShape(21.dp))
            .background(Colors.White.copy(alpha = 0.12f))
            .border(1.dp, Colors.White.copy(alpha = 0.6f), RoundedCornerShape(21.dp))
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 1 keeps the label on one line inside the fixed 42dp box.
        Text(
            text = PrinodexString.text("调试"),
            color = Colors.White,
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}
