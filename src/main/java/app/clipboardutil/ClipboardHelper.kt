/*
 * Reads, writes and clears the system clipboard as plain text. Each call looks the service up
 * again; when the context yields no ClipboardManager, the writes do nothing and getText returns
 * null.
 */
package app.clipboardutil

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {

    /**
     * The text of the clipboard's first item, or null when the clipboard is empty.
     */
    @JvmStatic
    fun getText(context: Context): String? {
        val clip = clipboard(context)?.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        // coerceToText also turns a URI or intent item into text, so the result is not limited to
        // plain-text clips.
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }

    @JvmStatic
    fun copyText(context: Context, text: String?) {
        clipboard(context)?.setPrimaryClip(ClipData.newPlainText("", text))
    }

    @JvmStatic
    fun clear(context: Context) {
        // Clearing writes an empty text clip rather than removing the clip, so getText afterwards
        // returns an empty string, not null.
        clipboard(context)?.setPrimaryClip(ClipData.newPlainText("", ""))
    }

    private fun clipboard(context: Context): ClipboardManager? =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
}
