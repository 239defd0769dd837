package share

import android.content.Context
import android.content.Intent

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
}
