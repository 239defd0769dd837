/*
 * Shows a bottom sheet where the user picks a notification interval from a list of second values.
 * The choice is kept as a list index in local state, seeded from initialValue, and OptionList
 * updates it on each row tap. Confirm reports that index, then hides the sheet and calls
 * onDismiss. The close glyph hides the sheet and then calls onDismiss, while the sheet's own
 * dismissal calls onDismiss directly.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinodex.kmp.kormatter.format
import com.prinodex.kmpbase.resource.icons.RadioBtnSelected
import com.prinodex.kmpbase.resource.icons.RadioBtnUnselected
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA3153
import com.prinodex.kmpbase.resource.text.AA3324
import com.prinodex.kmpbase.resource.text.AA3326
import com.prinodex.kmpbase.resource.text.AA770
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexColors

import kotlinx.coroutines.launch

/**
 * 消息通知间隔选择底部弹窗
 *
 * 选中项以列表下标记录，[onConfirm] 回传的也是下标。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MsgNotifyIntervalBottomSheet(
    initialValue: Int,
    intervalOptions: List<Int>,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Remembered without a key, so the index is seeded only once; a later initialValue does not
    // reset it while the sheet stays composed. It is an index, so an out-of-range value marks no
    // row and is returned unchanged by confirm.
    val selected = remember { mutableIntStateOf(initialValue) }
    // With partial expansion skipped, the sheet opens fully and hide() goes straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // 先收起弹窗再回调关闭
    val dismiss: () -> Unit = remember(sheetState) {
        {
            // hide() suspends until the slide-out ends, so it needs a coroutine.
            scope.launch {
                sheetState.hide()
                // Runs only after hide() returns, so a caller that removes the sheet here does not
                // cut the animation short.
                onDismiss()
            }
        }
    }

    // Swipe, scrim or back dismissal calls onDismiss as is, without the extra hide() used by the
    // close and confirm paths.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = PrinodexColors.white,
    ) {
        // Stacks the title, options and confirm button. Confirm calls onConfirm synchronously with
        // the index before dismiss() starts hiding, so the caller gets the choice first.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ---- 标题栏 ----
            TitleBar(onClose = dismiss)

            // ---- 间隔列表 ----
            OptionList(
                selectedIndex = selected.intValue,
                options = intervalOptions,
                onSelect = { selected.intValue = it },
            )

            // Gap between the last option row and the confirm button.
            Spacer(Modifier.height(16.dp))

            // ---- 确定按钮 ----
            ConfirmBtn(onClick = {
                onConfirm(selected.intValue)
                dismiss()
            })

            // Bottom margin below the confirm button inside the sheet.
            Spacer(Modifier.height(24.dp))
        }
    }
}

// ============================================================
// 内部 UI
// ============================================================

@Composable
fun TitleBar(onClose: () -> Unit) {
    // The title gets 48dp padding on both sides so centered text never runs under the close glyph
    // at the right. On the glyph, the padding before clickable stays outside the tap area, and the
    // 4dp after it widens the target.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // 标题居中
        Text(
            text = PrinodexString.text("消息通知间隔") { AA3324 },
            modifier = Modifier
                .padding(horizontal = 48.dp)
                .align(Alignment.Center),
            style = TextStyle(
                color = PrinodexColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
            ),
        )
        // 关闭按钮靠右
        Text(
            text = "✕",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .clickable(onClick = onClose)
                .padding(horizontal = 4.dp),
            style = TextStyle(
                color = PrinodexColors.textPrimary,
                fontSize = 20.sp,
            ),
        )
    }
}

/**
 * Each option is an Int divided by 60 for its label; onSelect gets the row index, not the value.
 */
@Composable
fun OptionList(
    selectedIndex: Int,
    options: List<Int>,
    onSelect: (Int) -> Unit,
) {
    // Rows have no keys, so they are identified by position, which matches index-based selection.
    LazyColumn {
        // A tap always sets this index and never toggles, so tapping the selected row leaves it
        // selected.
        itemsIndexed(options) { index, intervalSecs ->
            val isSelected = selectedIndex == index
            // Integer division: 30 gives 0 and the no-interval text, 90 gives 1, 300 gives 5.
            val intervalMins = intervalSecs / 60
            val label = if (intervalMins == 0) {
                PrinodexString.text("没有间隔") { AA3153 }
            } else {
                // The %s placeholder takes the minute count, e.g. 300 seconds gives "5分钟".
                PrinodexString.text("%s分钟") { AA3326 }.format(intervalMins)
            }

            // 行容器
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 文字 + 图标 → weight(1)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clickable { onSelect(index) }
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the label all width left after the 24dp icon, so long text
                    // cannot push the icon off the row.
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            color = PrinodexColors.textPrimary,
                            fontSize = 16.sp,
                            lineHeight = 24.sp,
                        ),
                    )
                    // The image switches on the index compare alone. With a null description,
                    // screen readers skip it.
                    Image(
                        imageVector = if (isSelected)
                            PrinodexIcons.RadioBtnSelected else PrinodexIcons.RadioBtnUnselected,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                }
                // 分隔线
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = Color(0x0D000000),
                )
            }
        }
    }
}

/**
 * Full-width pill button. Padding comes first so the 16dp margins are not tappable, and clip
 * precedes background and clickable so the fill and ripple follow the 50 percent corner shape.
 */
@Composable
fun ConfirmBtn(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(50))
            .background(PrinodexColors.primary)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The label comes from the AA770 string resource, drawn white on the primary fill.
        Text(
            text = PrinodexString.AA770,
            color = PrinodexColors.white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
