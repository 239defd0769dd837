package share

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ShareHelper {

    /**
     * Shares [url] as plain text through the system chooser headed by [title].
     */
    @JvmStatic
    fun share(context: Context, title: String, url: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, url)
        sendIntent.type = "text/plain"
        context.startActivity(Intent.createChooser(sendIntent, title))
    }

    /**
     * Shares the picture file at [path] through the system chooser headed by [title], as a content
     * URI of the app's file provider.
     */
    @JvmStatic
    fun sharePhoto(context: Context, path: String, title: String?) = shareFile(context, path, title, "image/*")

    @JvmStatic
    fun shareVideo(context: Context, path: String, title: String?) = shareFile(context, path, title, "video/*")

    private fun shareFile(context: Context, path: String, title: String?, type: String) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sendIntent.type = type
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(sendIntent, title))
    }
}
