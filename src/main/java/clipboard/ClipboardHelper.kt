package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * The system clipboard.
 */
object ClipboardHelper {
    /** Puts the text on the clipboard as plain text. */
    @JvmStatic
    fun copyText(context: Context, text: String?) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
