/*
 * Shows a text bubble near the bottom of a full-size box, fading in and out as visible changes.
 * While visible, a coroutine waits for duration and then calls onDismiss, and the caller is
 * expected to respond by passing visible as false. A new id restarts that wait. The message last
 * passed while visible is kept, so the text does not change during the fade-out.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Composable
fun PrinodexToast(
    visible: Boolean,
    message: String,
    id: Long = 0L, // 唯一ID，每次触发时变化，用于重新启动倒计时
    duration: Duration = 2.seconds, // 显示持续时间
    onDismiss: () -> Unit = {} // 自动消失时触发的回调
) {
    // Content stays composed so the fade animations can play; hiding restarts the timer effect
    // below, which cancels a pending countdown.
    val visibleState = remember { MutableTransitionState(false) }
    // The state starts hidden and gets its target only after a composition is applied, so the
    // first visible = true still fades in.
    SideEffect { visibleState.targetState = visible }
    // Callers clear the message when they hide the toast, so the last one shown is kept for the
    // fade-out.
    val shownMessage = remember { mutableStateOf(message) }
    // This writes state during composition, and only while visible, so message changes made while
    // hidden are ignored.
    if (visible) shownMessage.value = message
    // 自动关闭定时器：只要传入的 id 变了，就会执行 delay
    LaunchedEffect(id, duration, visible) {
        // A change in visible restarts this effect, so hiding cancels a pending delay and
        // onDismiss is never called while hidden.
        if (!visible) return@LaunchedEffect
        delay(duration)
        onDismiss()
    }


    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The first padding sits outside the clipped background as a margin, and the second
            // sits inside the bubble.
            Text(
                text = shownMessage.value,
                modifier = Modifier
                    .padding(bottom = 100.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xBF000000))
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
