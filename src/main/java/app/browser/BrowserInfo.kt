/*
 * Reads the default user-agent string from a WebView and returns it in a map with two values
 * parsed from it, under the keys UserAgent, KernelVersion and BrowserType. collectUserAgentInfo
 * creates a short-lived WebView only to read its settings, passes the string to both parsers, then
 * destroys the view.
 */
package app.browser

import android.app.Application
import android.webkit.WebView

object BrowserInfo {
    fun collectUserAgentInfo(context: Application): Map<String, String> {
        val webView = WebView(context)
        val userAgent = webView.settings.userAgentString

        val browserInfo = mutableMapOf<String, String>()
        browserInfo["UserAgent"] = userAgent
        browserInfo["KernelVersion"] = parseKernelVersion(userAgent)
        browserInfo["BrowserType"] = detectBrowserType(userAgent)

        webView.destroy()

        return browserInfo
    }

    fun parseKernelVersion(userAgent: String): String {
        val kernelPatterns = listOf(
            "Chrome/(\\d+\\.\\d+\\.\\d+\\.\\d+)",
            "AppleWebKit/(\\d+\\.\\d+)",
            "Gecko/(\\d+\\.\\d+)",
            "Version/(\\d+\\.\\d+)"
        )

        // Patterns are tried in list order and the first match wins, so a string holding both
        // Chrome/120.0.6099.43 and AppleWebKit/537.36 yields 120.0.6099.43.
        for (pattern in kernelPatterns) {
            val matchResult = pattern.toRegex().find(userAgent)
            matchResult?.groupValues?.get(1)?.let { return it }
        }

        return "Unknown"
    }

    fun detectBrowserType(userAgent: String): String {
        return when {
            // Chrome is checked before Safari because Chrome user agents also contain "Safari".
            userAgent.contains("Chrome") -> "Chrome"
            userAgent.contains("Safari") -> "Safari"
            userAgent.contains("Firefox") -> "Firefox"
            userAgent.contains("Edge") -> "Edge"
            else -> "Other"
        }
    }
}
