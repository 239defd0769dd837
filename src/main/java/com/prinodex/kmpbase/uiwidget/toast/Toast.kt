/*
 * Draws a toast message as centered white text on a rounded, semi-transparent dark box, capped at
 * 343dp wide and two lines.
 */
package com.prinodex.kmpbase.uiwidget.toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TextToast(
    data: ToastData.StringToast,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: clipping before the background rounds the box's corners, and padding
    // after the background keeps the text inset inside the dark area; text past two lines ends in
    // an ellipsis.
    Text(
        text = data.msg,
        modifier = modifier
            .widthIn(max = 343.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xBF000000))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
