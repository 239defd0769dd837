/*
 * Renders one row of a time wheel list as a full-width box of fixed height that centers the item
 * text and an optional suffix. Rows whose index equals the shared centerIndexDelegate value are
 * drawn in the primary color, larger and bold, and the other rows are muted and normal weight.
 * Because that value is read from a State during composition, changing it recomposes the rows so
 * the highlight moves.
 */
package com.prinodex.kmpbase.uiwidget.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinodex.kmpbase.theme.PrinodexColors

// Row content of the time wheel; the centered item is drawn larger and bold
class TimeWheelItemContent(
    private val items: List<String>,
    private val itemHeight: Float,
    private val suffix: String,
    private val centerIndexDelegate: State<Int>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be within the bounds of items, because it is read directly and an
        // out-of-range index throws.
        val item = items[index]
        // The itemHeight float is used as dp, so 40f gives a 40.dp row.
        Box(
            modifier = Modifier.fillMaxWidth().height(itemHeight.dp),
            contentAlignment = Alignment.Center
        ) {
            // Item text followed by the optional suffix
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The centered item is 20sp and the other items are 16sp.
                Text(
                    text = item,
                    color = if (index == centerIndexDelegate.value) PrinodexColors.textPrimary else PrinodexColors.textMuted,
                    fontSize = if (index == centerIndexDelegate.value) 20.sp else 16.sp,
                    fontWeight = if (index == centerIndexDelegate.value) FontWeight.Bold else FontWeight.Normal
                )
                // When the suffix is empty, there is no second Text and no 2dp gap.
                if (suffix.isNotEmpty()) {
                    // The suffix is 14sp when centered and 12sp otherwise, so in both states it
                    // stays 2sp smaller than the item text beside it.
                    Text(
                        text = suffix,
                        fontSize = (if (index == centerIndexDelegate.value) 14 else 12).sp,
                        fontWeight = if (index == centerIndexDelegate.value) FontWeight.Bold else FontWeight.Normal,
                        color = if (index == centerIndexDelegate.value) PrinodexColors.textPrimary else PrinodexColors.textMuted,
                        modifier = Modifier.padding(start = 2.dp)
                    )
                }
            }
        }
    }
}
