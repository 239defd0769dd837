package ui.state

import androidx.annotation.StringRes

/**
 * A toast's text: a string resource or plain text.
 */
sealed class ToastContent {
    data class StringContent(@StringRes val resId: Int) : ToastContent()

    data class TextContent(val text: String) : ToastContent()
}
