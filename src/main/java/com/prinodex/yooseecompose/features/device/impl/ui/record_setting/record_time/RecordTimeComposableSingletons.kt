package com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_time

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.prinodex.kmpbase.resource.text.AA3294
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text

internal object RecordTimeComposableSingletons {
    /**
     * Reads the AA3294 entry from the given PrinodexString.
     */
    fun resolveTitle(string: PrinodexString): String = string.AA3294

    /**
     * Kept as a val on an object, so every caller shares this one lambda instance rather than
     * building a new one each composition.
     */
    val titleLambda: @Composable () -> Unit = { RecordTimeTitle() }

    @Composable
    private fun RecordTimeTitle() {
        // The literal and the resolver go to PrinodexString.text together. resolveTitle runs with
        // the PrinodexString as its receiver.
        val title = PrinodexString.text("\u5f55\u50cf\u65f6\u95f4") { resolveTitle(this) }
        // Near-black at 0.9 alpha, 18sp, medium weight.
        Text(
            text = title,
            color = Color.Black.copy(alpha = 0.9f),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
