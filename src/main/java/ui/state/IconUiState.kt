/*
 * Toast data carrying content plus optional drawable resource ids for a banner and icon.
 */
package ui.state

import androidx.annotation.DrawableRes

sealed interface  IconUiState : ToastData2 {
    val content: ToastContent
    @get:DrawableRes
    val bannerRes: Int?
    @get:DrawableRes
    val iconRes: Int?
}
