/*
 * Sends WebView open and error events to the SA statistics kit, both under the event name
 * "APP_view". Each info object becomes a property map: Gson serializes it, and only the fields
 * named through @SerializedName on its class or any superclass are kept.
 */
package app.webview

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.impl_webview.sa.WebViewErrorInfo
import com.landalia.impl_webview.sa.WebViewOpenInfo
import com.landalia.impl_webview.sa.WebViewType
import com.google.gson.annotations.SerializedName as JsonName
import logging.Logger2

object WebViewSaReporter {
    fun reportOpenWebView(url: String, type: WebViewType) {
        val params = WebViewOpenInfo(url, type.type).toSaMap()
        Logger2.info("WebViewSaReport", "reportOpenWebView: $params")
        SA.trackWithProperties("APP_view", params)
    }

    fun reportWebViewError(url: String, type: WebViewType, errorMsg: String) {
        val params = WebViewErrorInfo(url, type.type, errorMsg = errorMsg).toSaMap()
        Logger2.info("WebViewSaReport", "reportWebViewError: $params")
        SA.trackWithProperties("APP_view", params)
    }

    private fun Any.toSaMap(): Map<String, Any> {
        val jsonObject = Gson().toJsonTree(this).asJsonObject
        val allowedKeys = collectAnnotationKeys(javaClass)
        val result = LinkedHashMap<String, Any>()
        // 仅保留带注解的字段，且跳过 null 与空字符串
        for ((key, value) in jsonObject.entrySet()) {
            // Gson names JSON keys by their @SerializedName value, so the keys match allowedKeys.
            // JSON null and empty strings are dropped. Whitespace-only strings, numbers and
            // booleans stay and are stored as strings, so 3 becomes "3".
            if (!value.isBlankJsonValue() && allowedKeys.contains(key)) {
                result[key] = value.asString
            }
        }
        return result
    }

    private fun collectAnnotationKeys(type: Class<*>): Set<String> {
        val keys = linkedSetOf<String>()
        type.declaredFields.forEach { field ->
            field.getAnnotation(JsonName::class.java)?.let { keys.add(it.value) }
        }
        // The recursion stops once superclass is null, which happens above Object.
        type.superclass?.let { keys.addAll(collectAnnotationKeys(it)) }
        return keys
    }

    private fun JsonElement.isBlankJsonValue(): Boolean {
        return when {
            isJsonNull -> true
            isJsonPrimitive && asJsonPrimitive.isString -> asString.isEmpty()
            else -> false
        }
    }
}
