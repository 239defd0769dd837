/*
 * Shows a bottom-sheet time picker over a dimmed full-screen backdrop, with two snapping wheels
 * for hour (0–23) and minute (0–59). PrinodexTimePicker holds the working hour and minute in
 * state, passes them to each TimeWheelPicker as selectedIndex and takes changes back through
 * onSelect. The confirm icon in TimePickerHeader reads those values only when it is tapped. Each
 * wheel reports a new index only after scrolling stops, and it scrolls itself when selectedIndex
 * changes from outside. A remembered last index keeps these two directions from echoing each
 * other.
 */
package com.prinodex.kmpbase.uiwidget.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.IconClose
import com.prinodex.kmpbase.resource.icons.IconConfirm
import com.prinodex.kmpbase.resource.text.AA78
import com.prinodex.kmpbase.resource.text.AA102
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexColors

import kotlin.math.abs

/**
 * 通用时间选择器。
 */
@Composable
fun PrinodexTimePicker(
    title: String,
    hour: Int,
    minute: Int,
    onCancel: () -> Unit,
    onConfirm: (hour: Int, minute: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the incoming hour, so a new hour argument resets the working value, and
    // out-of-range input is clamped: 25 becomes 23 and -1 becomes 0. The value is also the wheel
    // index, because option i is the zero-padded text of i.
    var totalHour by remember(hour) { mutableIntStateOf(hour.coerceIn(0, 23)) }
    var totalMinute by remember(minute) { mutableIntStateOf(minute.coerceIn(0, 59)) }

    // A tap anywhere on the dimmed backdrop cancels the picker.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(PrinodexColors.scrim)
            .clickable(onClick = onCancel),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The empty clickable without indication takes taps on the sheet itself, so they never
        // reach the backdrop's cancel handler.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(PrinodexColors.white)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { }
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The lambda reads totalHour and totalMinute at tap time, so confirm passes whatever
            // the wheels last reported, not the values from when the picker was composed.
            TimePickerHeader(
                title = title,
                onCancel = onCancel,
                onConfirm = { onConfirm(totalHour, totalMinute) }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(210.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Index equals hour value, e.g. index 9 is "09", which lets totalHour serve
                // directly as selectedIndex.
                val hours = (0..23).map { it.toString().padStart(2, '0') }
                // A wheel's onSelect writes state that comes back here as its new selectedIndex.
                // The wheel sees that this equals its last index and does not scroll again.
                TimeWheelPicker(
                    options = hours,
                    selectedIndex = totalHour,
                    onSelect = { totalHour = it },
                    suffix = PrinodexString.text("时") { AA78 },
                    modifier = Modifier.weight(1f)
                )
                val minutes = (0..59).map { it.toString().padStart(2, '0') }
                TimeWheelPicker(
                    options = minutes,
                    selectedIndex = totalMinute,
                    onSelect = { totalMinute = it },
                    suffix = PrinodexString.text("分") { AA102 },
                    modifier = Modifier.weight(1f)
                )
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
private fun TimePickerHeader(
    title: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // SpaceBetween puts the close icon at the left edge, the confirm icon at the right edge and
    // the title between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = PrinodexIcons.IconClose,
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = onCancel)
                .padding(horizontal = 4.dp)
        )
        Text(
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            color = PrinodexColors.textPrimary
        )
        Icon(
            imageVector = PrinodexIcons.IconConfirm,
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = onConfirm)
                .padding(horizontal = 4.dp)
        )
    }
}

@Composable
private fun TimeWheelPicker(
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    suffix: String = "",
    modifier: Modifier = Modifier
) {
    val itemHeight = 44.dp
    // Three rows are visible, and the middle one is the selection.
    val pickerHeight = itemHeight * 3
    val center = if (options.isNotEmpty()) {
        selectedIndex.coerceIn(0, options.lastIndex)
    } else {
        0
    }
    // The leading spacer sits at list index 0, so putting list index center at the top leaves
    // option center in the middle row. For center 9, the top row shows option 8 and the middle row
    // shows option 9.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = center)
    val flingBehavior = rememberSnapFlingBehavior(listState)
    // The first list item is a spacer, so the option index is the item index minus one.
    val centerIndex by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo
            if (visibleItems.isEmpty()) {
                selectedIndex
            } else {
                // With a 132dp viewport (3 × 44) the middle is 66. Rows at offsets 0, 44 and 88
                // have centers 22, 66 and 110, so the row at offset 44 is chosen.
                val viewportCenter = layoutInfo.viewportEndOffset / 2
                val centerItem = visibleItems.minByOrNull { item ->
                    val itemCenter = item.offset + item.size / 2
                    abs(itemCenter - viewportCenter)
                }
                // The clamp maps the spacers to the ends: the top spacer (index 0) gives -1, which
                // becomes 0, and the bottom spacer gives options.size, which becomes lastIndex.
                centerItem?.index?.minus(1)?.let { it.coerceIn(0, options.lastIndex) } ?: selectedIndex
            }
        }
    }
    // Holds the index last reported or scrolled to. Both effects compare against it, which avoids
    // a repeated onSelect and a needless scroll.
    val lastSelectedIndex = remember { mutableIntStateOf(center) }
    // Starts true so that the idle-state effect's first launch, which happens at composition while
    // nothing scrolls, reports nothing.
    var skipNextIdleCallback by remember { mutableStateOf(true) }

    // Restarts each time scrolling starts or stops, but only the stop does any work, once the snap
    // fling has settled on a row.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            return@LaunchedEffect
        }
        if (skipNextIdleCallback) {
            skipNextIdleCallback = false
            return@LaunchedEffect
        }
        // Only a changed row is reported, so a drag that ends on the same row calls nothing.
        if (lastSelectedIndex.intValue != centerIndex) {
            lastSelectedIndex.intValue = centerIndex
            onSelect(centerIndex)
        }
    }

    // Handles selection changes made by the caller. Changes the wheel reported itself already
    // match lastSelectedIndex and are skipped.
    LaunchedEffect(selectedIndex) {
        if (options.isNotEmpty()) {
            val target = selectedIndex.coerceIn(0, options.lastIndex)
            if (target != lastSelectedIndex.intValue) {
                // The flag stays up while the jump runs, so an idle launch in that window returns
                // early. lastSelectedIndex is set to the target before the flag drops, so a later
                // idle check finds nothing new.
                skipNextIdleCallback = true
                // Uses the same top-row placement as the initial state, so option target lands in
                // the middle row.
                listState.scrollToItem(target)
                lastSelectedIndex.intValue = target
                skipNextIdleCallback = false
            }
        }
    }

    Box(
        modifier = modifier
            .height(pickerHeight),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            flingBehavior = flingBehavior
        ) {
            // Spacer rows above and below the options let the first and last options scroll into
            // the middle row.
            item { Box(modifier = Modifier.height(itemHeight)) }
            itemsIndexed(options) { index, option ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight),
                    contentAlignment = Alignment.Center
                ) {
                    // index is the option index, on the same scale as centerIndex. The focused row
                    // gets larger, bold, primary-coloured text.
                    val focused = index == centerIndex
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = option,
                            fontSize = if (focused) 20.sp else 16.sp,
                            fontWeight = if (focused) FontWeight.Bold else FontWeight.Normal,
                            color = if (focused) PrinodexColors.textPrimary else PrinodexColors.textMuted
                        )
                        // An empty suffix shows only the number.
                        if (suffix.isNotEmpty()) {
                            Text(
                                text = suffix,
                                modifier = Modifier.padding(start = 2.dp),
                                fontSize = if (focused) 14.sp else 12.sp,
                                fontWeight = if (focused) FontWeight.Bold else FontWeight.Normal,
                                color = if (focused) PrinodexColors.textPrimary else PrinodexColors.textMuted
                            )
                        }
                    }
                }
            }
            item { Box(modifier = Modifier.height(itemHeight)) }
        }
        // Fades the top row from white to transparent. It is drawn after the list, so it lies over
        // the list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .background(Brush.verticalGradient(listOf(Color.White, Color.Transparent)))
        )
        // Mirror fade over the bottom row, which leaves only the middle row unfaded.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.White)))
        )
    }
}

/**
 * Renders the picker at 09:30 with no-op callbacks.
 */
@Composable
private fun PrinodexTimePickerPreview() {
    PrinodexTimePicker(
        title = "开始时间",
        hour = 9,
        minute = 30,
        onCancel = {},
        onConfirm = { _, _ -> }
    )
}
