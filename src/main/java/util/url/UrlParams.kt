package util.url

import android.net.Uri

/**
 * The query parameters of this URL, by name; a parameter without a value maps to "".
 */
fun String.parseUrlParams(): Map<String, String> {
    val uri = Uri.parse(this)
    return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
}
