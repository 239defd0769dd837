/*
 * Two Uri extension predicates compare the scheme, and for gmsg also the host, ignoring case; a
 * null scheme gives false.
 */
package app.util

import android.net.Uri

fun Uri.isMobileAdsGmsgUri(): Boolean {
    return "gmsg".equals(scheme, ignoreCase = true) &&
            "mobileads.google.com".equals(host, ignoreCase = true)
}

fun Uri.isHttpUri(): Boolean {
    return scheme.equals("http", ignoreCase = true) ||
            scheme.equals("https", ignoreCase = true)
}
