/*
 * Turns a map of load params into an ev0 holding a built ad request and, once the JSON parses, a
 * request configuration. The "ad_request" string is percent-decoded and parsed with Gson. Each
 * recognised key then feeds either the AdRequestBuilder (keywords, extras) or a
 * RequestConfiguration.Builder (test devices, consent and child tagging, max rating). Unrecognised
 * keys are skipped.
 */
package app.util

import dramerex.de1
import dramerex.es0
import dramerex.ev0
import dramerex.p53
import android.content.Context
import android.net.Uri
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import com.google.gson.Gson
import com.google.gson.JsonObject
import mediation.request.AdRequestBuilder

fun buildAdRequest(
    params: Map<*, *>,
    adUnitId: String,
    context: Context,
    currentRequestConfiguration: RequestConfiguration
): ev0 {
    val builder = AdRequestBuilder(adUnitId)
    // A missing or empty entry returns the single-argument ev0, with no request configuration.
    val adRequestJsonString = params["ad_request"] as String?
    if (adRequestJsonString.isNullOrEmpty()) {
        return ev0(builder.build())
    }

    // Uri.decode turns escapes such as %7B back into braces before Gson reads the text.
    val adRequestJson = try {
        Gson().fromJson(
            Uri.decode(adRequestJsonString),
            JsonObject::class.java
        )
    } catch (e: Exception) {
        p53.a(
            "Exception parsing h5 ad request string: $adRequestJsonString",
            e,
            4
        )
        return ev0(builder.build())
    }

    val requestConfigBuilder = RequestConfiguration.Builder()
    // One try covers the whole loop. A value of the wrong JSON type, such as asBoolean on an
    // array, throws and stops the remaining keys. Settings applied before that are kept, and both
    // builders are still built.
    try {
        adRequestJson.entrySet().forEach { (key, value) ->
            when (key) {
                "isTestDevice" -> {
                    // The list starts from the current configuration's ids, so other devices stay
                    // listed. True adds this device once and false removes it. With no device id,
                    // the test device list is never set.
                    es0.testDeviceId(context)?.let { deviceId ->
                        val ids = currentRequestConfiguration.testDeviceIds.toMutableList()
                        if (value.asBoolean) {
                            if (!ids.contains(deviceId)) ids.add(deviceId)
                        } else {
                            ids.remove(deviceId)
                        }
                        requestConfigBuilder.setTestDeviceIds(ids)
                    }
                }
                "keywords" -> {
                    val keywords = value.asJsonArray
                    keywords.forEach { keyword ->
                        builder.addKeyword(keyword.asString)
                    }
                }
                "tagForUnderAgeOfConsent" -> {
                    requestConfigBuilder.setTagForUnderAgeOfConsent(
                        if (value.asBoolean) RequestConfiguration.TagForUnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                        else RequestConfiguration.TagForUnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
                    )
                }
                "tagForChildDirectedTreatment" -> {
                    requestConfigBuilder.setTagForChildDirectedTreatment(
                        if (value.asBoolean) RequestConfiguration.TagForChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                        else RequestConfiguration.TagForChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                    )
                }
                "maxAdContentRating" -> {
                    // Picks the enum entry whose value string equals the JSON string; an unmatched
                    // string leaves the rating unset.
                    val maxRating = RequestConfiguration.MaxAdContentRating.entries
                        .firstOrNull { it.value == value.asString }
                    if (maxRating != null) {
                        requestConfigBuilder.setMaxAdContentRating(maxRating)
                    }
                }
                "extras" -> {
                    // Extras are added only when de1.d gives a non-null result.
                    de1.d(value.asJsonObject)?.let {
                        builder.addExtras(it)
                    }
                }
            }
        }
    } catch (e: Exception) {
        p53.a("Exception parsing h5 load params", e, 4)
    }

    return ev0(builder.build(), requestConfigBuilder.build())
}
