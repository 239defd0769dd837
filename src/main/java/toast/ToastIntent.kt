package toast

import android.widget.Toast

/** A toast that a view model asks its screen to show: a string resource, or else [text]. */
data class ToastIntent(
    val resId: Int = 0,
    val text: String = "",
    val duration: Int = Toast.LENGTH_SHORT,
)
