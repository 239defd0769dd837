/*
 * Three pill-shaped Material 3 buttons that differ in colours, border and whether they can be
 * disabled. Each one routes its click through rememberDebouncedClick before passing it to Button.
 * rememberDebouncedClick keeps one RateLimiter per interval across recompositions. It returns a
 * wrapper that calls the caller's onClick only when that limiter's tryAcquire returns true. Each
 * label auto-sizes between the given font bounds.
 */
package zaldatro

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Black_10
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.White
import com.prinodex.kmpbase.resource.White_15
import com.prinodex.kmpbase.resource.White_60
import com.prinodex.yooseecompose.features.account.impl.utils.RateLimiter

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun BlueButton(
    text: String,
    enabled: Boolean = true,
    maxFontSize: TextUnit = 16.sp,
    minFontSize: TextUnit = 14.sp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The click is wrapped with the default 500 ms interval. The limiter is remembered, so its
    // state survives recomposition even when the caller passes a fresh onClick lambda each time.
    val actualOnClick = rememberDebouncedClick(onClick = onClick)
    // When enabled is false, both the container and the text are drawn at 40% alpha of their
    // enabled colours.
    Button(
        onClick = actualOnClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(size = 24.dp),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Color(0xFF2976FF),
            contentColor = Colors.White,
            disabledContainerColor = Color(0xFF2976FF).copy(alpha = 0.4f),
            disabledContentColor = Colors.White.copy(alpha = 0.4f),
        ),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 2.dp
        ),
    ) {
        // StepBased tries sizes 0.1 sp apart, so the default bounds of 14 to 16 sp give 21
        // candidates (14.0, 14.1 … 16.0), and the largest one that fits is used. fillMaxWidth lets
        // the text measure against the full width inside the 16 dp horizontal padding.
        Text(
            text = text,
            autoSize = TextAutoSize.StepBased(
                minFontSize = minFontSize,
                maxFontSize = maxFontSize,
                stepSize = 0.1.sp
            ),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun RegistButton(
    text: String,
    maxFontSize: TextUnit = 16.sp,
    minFontSize: TextUnit = 14.sp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Same debouncing as BlueButton. This variant has no enabled parameter, so Button's default
    // keeps it always enabled.
    val actualOnClick = rememberDebouncedClick(onClick = onClick)
    // Only containerColor is overridden, so the text colour comes from
    // ButtonDefaults.buttonColors().
    Button(
        onClick = actualOnClick,
        modifier = modifier,
        shape = RoundedCornerShape(size = 24.dp),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Colors.White_15,
        ),
        border = BorderStroke(
            width = 1.dp,
            color = Colors.White_60
        ),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 2.dp
        ),
    ) {
        // Same auto-sizing as BlueButton's label.
        Text(
            text = text,
            autoSize = TextAutoSize.StepBased(
                minFontSize = minFontSize,
                maxFontSize = maxFontSize,
                stepSize = 0.1.sp
            ),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun WhiteButton(
    text: String,
    maxFontSize: TextUnit = 16.sp,
    minFontSize: TextUnit = 14.sp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val actualOnClick = rememberDebouncedClick(onClick = onClick)
    // Dark text on a white fill, with a thin dark border.
    Button(
        onClick = actualOnClick,
        modifier = modifier,
        shape = RoundedCornerShape(size = 24.dp),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Colors.White,
            contentColor = Colors.Black_90,
        ),
        border = BorderStroke(
            width = 1.dp,
            color = Colors.Black_10
        ),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 2.dp
        ),
    ) {
        Text(
            text = text,
            autoSize = TextAutoSize.StepBased(
                minFontSize = minFontSize,
                maxFontSize = maxFontSize,
                stepSize = 0.1.sp
            ),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/** Wraps [onClick] so that it only fires when the rate limiter lets it through. */
@Composable
fun rememberDebouncedClick(
    interval: Duration = 500.toDuration(DurationUnit.MILLISECONDS),
    onClick: () -> Unit,
): () -> Unit {
    // Keyed on interval, so passing a new interval discards the old limiter along with its state.
    val rateLimiter = remember(interval) { RateLimiter(interval) }
    // Rebuilt when onClick changes so the latest callback is the one invoked, while the same
    // limiter is reused.
    return remember(rateLimiter, onClick) {
        { invokeIfReady(rateLimiter, onClick) }
    }
}

private fun invokeIfReady(rateLimiter: RateLimiter, onClick: () -> Unit) {
    // A rejected click is simply dropped; it is not queued or retried.
    if (rateLimiter.tryAcquire()) {
        onClick()
    }
}
