/*
 * Draws a video seek bar as a row holding the elapsed time, a canvas track and the total duration.
 * The track's fill fraction comes from a local drag fraction while a drag is active, and from
 * positionMs/durationMs otherwise. Taps and drags turn the pointer x into a fraction of the
 * measured width, then into a millisecond target passed to onProgressChange.
 * onProgressChangeFinished follows when the gesture ends, and durations that are not positive
 * suppress new seeks.
 */
package com.prinodex.kmpbase.uiwidget.video

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.theme.PrinodexColors

@Composable
fun PrinodexVideoProgressSlider(
    positionMs: Long,
    durationMs: Long,
    onProgressChange: Function1<Long, Unit>,
    onProgressChangeFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
  Row(
      modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp),
      verticalAlignment = Alignment.CenterVertically
  ) {
    //播放进度
    Text(
        modifier = Modifier.widthIn(min = 30.dp),
        text = positionMs.toPrinodexPlaybackTime(),
        color = PrinodexColors.white,
        fontSize = 10.sp,
        textAlign = TextAlign.Start
    )
    PrinodexVideoProgressTrack(positionMs,
        durationMs,
        onProgressChange,
        onProgressChangeFinished,
        modifier = Modifier.weight(1f).height(28.dp).padding(start = 5.dp))
    Text(
        modifier = Modifier.widthIn(min = 30.dp),
        text = durationMs.toPrinodexPlaybackTime(),
        color = PrinodexColors.white,
        fontSize = 10.sp,
        textAlign = TextAlign.End
    )
  }
}

@Composable
private fun PrinodexVideoProgressTrack(
    positionMs: Long,
    durationMs: Long,
    onProgressChange: Function1<Long, Unit>,
    onProgressChangeFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
  // Set by onSizeChanged and still 0 before the first layout, in which case progressFromX returns
  // 0 instead of dividing by zero.
  val widthPx = remember { mutableIntStateOf(0) }
  // NaN means no drag is in progress; any other value is the fraction shown in place of
  // positionMs, so the thumb follows the finger rather than the player.
  val dragProgress = remember { mutableFloatStateOf(Float.NaN) }
  // Example: position 30000 with duration 120000 gives 0.25, a position past the duration clamps
  // to 1, and a duration of 0 or less gives 0.
  val progress =
      if (!dragProgress.floatValue.isNaN()) {
        dragProgress.floatValue
      } else if (durationMs > 0) {
        (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
      } else {
        0f
      }
  Canvas(
      modifier =
          modifier
              .onSizeChanged { widthPx.intValue = it.width }
              .pointerInput(durationMs) {
                // A tap seeks and finishes in one step, and is ignored when the duration is not
                // positive.
                detectTapGestures(
                    onTap = {
                      if (durationMs > 0) {
                        notifyProgress(
                            durationMs, onProgressChange, progressFromX(widthPx, it.x))
                        onProgressChangeFinished()
                      }
                    })
              }
              .pointerInput(durationMs) {
                detectDragGestures(
                    onDragStart = {
                      if (durationMs > 0) {
                        // Setting the fraction at drag start makes the thumb jump to where the
                        // finger landed.
                        dragProgress.floatValue = progressFromX(widthPx, it.x)
                        notifyProgress(durationMs, onProgressChange, dragProgress.floatValue)
                      }
                    },
                    onDragEnd = {
                      if (!dragProgress.floatValue.isNaN()) {
                        notifyProgress(durationMs, onProgressChange, dragProgress.floatValue)
                        dragProgress.floatValue = Float.NaN
                        onProgressChangeFinished()
                      }
                    },
                    onDragCancel = {
                      if (!dragProgress.floatValue.isNaN()) {
                        // Cancel clears the override without sending a final position, but still
                        // calls onProgressChangeFinished.
                        dragProgress.floatValue = Float.NaN
                        onProgressChangeFinished()
                      }
                    },
                    onDrag = { change, _ ->
                      if (durationMs > 0) {
                        // Uses the absolute pointer position rather than the drag delta, so the
                        // thumb stays under the finger.
                        dragProgress.floatValue = progressFromX(widthPx, change.position.x)
                        notifyProgress(durationMs, onProgressChange, dragProgress.floatValue)
                      }
                    })
              }) {
        val centerY = size.height / 2f
        val start = Offset(0f, centerY)
        val end = Offset(size.width, centerY)
        // Example: a 200px wide canvas at progress 0.25 puts the thumb at x = 50px.
        val progressPoint = Offset(size.width * progress, centerY)
        val trackHeight = 2.dp.toPx()
        // Drawing order sets the layering: full-width background line, then the filled part, then
        // the thumb on top.
        drawLine(
            color = Color(0x59FFFFFF),
            start = start,
            end = end,
            strokeWidth = trackHeight,
            cap = StrokeCap.Round)
        drawLine(
            color = Color(0xFF3F74F6),
            start = start,
            end = progressPoint,
            strokeWidth = trackHeight,
            cap = StrokeCap.Round)
        drawCircle(
            color = PrinodexColors.white,
            radius = 5.dp.toPx(),
            center = progressPoint)
      }
}

private fun notifyProgress(
    durationMs: Long,
    onProgressChange: Function1<Long, Unit>,
    progress: Float
) {
  // Example: duration 120000 at progress 0.25 gives 30000. The upper bound is raised to at least 0
  // so coerceIn never receives an inverted range when durationMs is negative.
  val target = (durationMs * progress).toLong().coerceIn(0L, durationMs.coerceAtLeast(0L))
  onProgressChange(target)
}

private fun progressFromX(widthPx: MutableIntState, x: Float): Float {
  if (widthPx.intValue <= 0) {
    return 0f
  }
  // A pointer past either edge, as when dragging beyond the track, clamps to 0..1.
  return (x / widthPx.intValue).coerceIn(0f, 1f)
}

private fun Long.toPrinodexPlaybackTime(): String {
  // Integer division truncates, so 59999 ms shows 0:59, and negative values show 0:00.
  val totalSeconds = (this / 1000).coerceAtLeast(0L)
  val minutes = totalSeconds / 60
  val seconds = totalSeconds % 60
  // Minutes are not wrapped into hours, so 3725000 ms shows 62:05.
  return "$minutes:${seconds.toString().padStart(2, '0')}"
}
