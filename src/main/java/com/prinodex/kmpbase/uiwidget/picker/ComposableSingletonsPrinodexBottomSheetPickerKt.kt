package com.prinodex.kmpbase.uiwidget.picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.prinodex.kmpbase.resource.text.AA770
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text

object ComposableSingletonsPrinodexBottomSheetPickerKt {
    // Content of the confirm button in the bottom sheet picker
    internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = PrinodexString.text("确认", ::confirmLabel),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Selects the AA770 entry of a PrinodexString. It is passed to text() as a member reference,
     * together with PrinodexString and the literal label.
     */
    private fun confirmLabel(string: PrinodexString): String {
        return string.AA770
    }
}
