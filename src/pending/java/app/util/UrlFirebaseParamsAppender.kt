package app.util

import dramerex.cn0
import dramerex.sj0
import android.net.Uri
import java.net.MalformedURLException
import java.net.URL

object UrlFirebaseParamsAppender {
  /**
   * Replaces the app event id placeholder in [url] and appends the Firebase analytics ids as query
   * parameters.
   *
   * @param firebaseAnalyticsIds the ids to insert into the URL
   * @param cn flags that may supply the placeholder; a default placeholder is used otherwise
   * @return URL with Firebase parameters included
   */
  @Throws(MalformedURLException::class)
  fun appendFirebaseIds(
    url: URL,
    firebaseAnalyticsIds: sj0,
    cn: cn0?,
  ): URL {
    var manipulatedUrl = url.toString()
    var appEventIdValue = firebaseAnalyticsIds.c

    // Every occurrence of the placeholder is replaced. The encoded default placeholder is used
    // when cn is null or G() returns null.
    manipulatedUrl =
      manipulatedUrl.replace(cn?.G() ?: "%5Bgw_fbsaeid%5D", appEventIdValue)

    val parsedUri = Uri.parse(manipulatedUrl)
    val builder = parsedUri.buildUpon()
    builder.appendQueryParameter("gmp_app_id", firebaseAnalyticsIds.a)
    builder.appendQueryParameter("fbs_aiid", firebaseAnalyticsIds.b)

    // Only append fbs_aeid when the URL does not carry it yet.
    if (builder.build().getQueryParameter("fbs_aeid") == null) {
      builder.appendQueryParameter("fbs_aeid", appEventIdValue)
    }

    val uri = builder.build()
    // Throws MalformedURLException if the rebuilt string is not a valid URL.
    return URL(uri.toString())
  }
}
