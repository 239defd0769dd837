/*
 * Builds an Android WebResourceResponse from ax0. The MIME type and charset come from its
 * Content-Type header, with text/html, UTF-8 and reason "OK" as fallbacks.
 */
package app.util

import dramerex.ax0
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream

/**
 * Converts a response to a WebResourceResponse.
 */
object WebResponseConverter {
  fun toWebResourceResponse(ax: ax0): WebResourceResponse {
    val headerMap = ax.c

    // The header name is matched without regard to case, and the first matching entry wins.
    val contentTypeHeaderValue =
      headerMap.entries
        .firstOrNull { (key, _) -> key.equals("Content-Type", ignoreCase = true) }
        ?.value

    val (mimeType, encoding) =
      if (contentTypeHeaderValue != null) {
        val parts = contentTypeHeaderValue.split(";")

        // Only the text before the first semicolon counts, and it must contain a slash; for
        // example, "json" becomes text/html.
        val mime =
          parts
            .firstOrNull()
            ?.trim()
            ?.takeIf { it.contains("/") } ?: "text/html"

        // "text/html; charset=utf-8" yields UTF-8, and an empty charset value falls back to UTF-8.
        val charset =
          parts
            .drop(1)
            .firstOrNull { it.trim().startsWith("charset=", ignoreCase = true) }
            ?.let { it.substringAfter("=", it) }
            ?.trim()
            ?.uppercase()
            ?.takeIf { it.isNotEmpty() } ?: "UTF-8"

        Pair(mime, charset)
      } else {
        Pair("text/html", "UTF-8")
      }

    // Without ax.d, the response has no body stream.
    return WebResourceResponse(
      mimeType,
      encoding,
      ax.a,
      ax.b?.takeIf { it.isNotEmpty() } ?: "OK",
      ax.c,
      ax.d?.let { ByteArrayInputStream(it.a) },
    )
  }
}
