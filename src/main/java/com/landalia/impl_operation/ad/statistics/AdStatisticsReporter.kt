/*
 * Flattens ad info objects into string property maps, tracks them under event names from
 * AdStatisticsEvent, and logs each one. An object is serialized with Gson. Only keys that match a
 * SerializedName value declared on its class or superclasses, and whose value is not null or an
 * empty string, are kept. Load errors are always logged, but they are tracked only when
 * findErrorCode finds no match for the code.
 */
package com.landalia.impl_operation.ad.statistics

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.landalia.api_operation.ad.sa.AdClickInfo
import com.landalia.api_operation.ad.sa.AdErrorInfo
import com.landalia.api_operation.ad.sa.AdInfo
import com.landalia.api_operation.ad.sa.AdLoadSuccessInfo
import com.landalia.api_operation.ad.sa.AdShowInfo
import com.landalia.api_operation.ad.sa.InitInfo
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.lib_ad.entity.PrinodexAdErrorCode
import app.ad3.findErrorCode
import com.google.gson.annotations.SerializedName as JsonName
import logging.Logger2

object AdStatisticsReporter {

    /**
     * Walks up the superclass chain, so annotated fields inherited from a base info class count
     * too, and duplicate names collapse in the set. Recursion ends once superclass returns null.
     */
    fun collectAnnotationValues(clazz: Class<*>): Set<String> {
        val values = mutableSetOf<String>()

        for (field in clazz.declaredFields) {
            val annotation = field.getAnnotation(JsonName::class.java)
            if (annotation != null) {
                values.add(annotation.value)
            }
        }

        clazz.superclass?.let {
            values.addAll(collectAnnotationValues(it))
        }

        return values
    }

    fun isEmptyJsonValue(value: JsonElement): Boolean {
        return when {
            value.isJsonNull -> true
            // Only an empty string counts as empty; zero, false and whitespace-only strings are
            // kept.
            value.isJsonPrimitive && value.asJsonPrimitive.isString && value.asString.isEmpty() -> true
            else -> false
        }
    }

    fun buildTrackMap(any: Any): Map<String, Any> {
        // Gson writes annotated fields under their SerializedName value, so these keys line up
        // with collectAnnotationValues. Fields without the annotation are serialized but then
        // filtered out below.
        val jsonObject: JsonObject = Gson().toJsonTree(any).asJsonObject
        val annotationValues = collectAnnotationValues(any::class.java)
        val trackMap = mutableMapOf<String, Any>()

        for ((key, value) in jsonObject.entrySet()) {
            if (!isEmptyJsonValue(value)) {
                if (key in annotationValues) {
                    // Numbers and booleans are stored as their text, so a duration of 800 is
                    // tracked as "800".
                    trackMap[key] = value.asString
                }
            }
        }

        return trackMap
    }

    fun reportAdClick(info: AdClickInfo) {
        val trackMap = buildTrackMap(info)
        SA.trackWithProperties(AdStatisticsEvent.AD_CLICK.event, trackMap)
        Logger2.info(
            "GwAdStatistics",
            "reportAdClick: $info, trackMap $trackMap"
        )
    }

    fun reportAdError(info: AdErrorInfo) {
        val trackMap = buildTrackMap(info)
        // A null errorCode skips the lookup and leaves isGwError null, so that error is tracked.
        val isGwError: PrinodexAdErrorCode? = info.errorCode?.let { findErrorCode(it) }
        Logger2.info(
            "GwAdStatistics",
            "reportAdError: $info, trackMap $trackMap, isGwError $isGwError"
        )
        // errors that map to a known PrinodexAdErrorCode are not reported
        if (isGwError != null) {
            return
        }
        SA.trackWithProperties(AdStatisticsEvent.AD_ERROR.event, trackMap)
    }

    fun reportAdInit(info: InitInfo) {
        val trackMap = buildTrackMap(info)
        SA.trackWithProperties(AdStatisticsEvent.AD_INIT.event, trackMap)
        Logger2.info(
            "GwAdStatistics",
            "reportAdInit: $info, trackMap $trackMap"
        )
    }

    fun reportAdLoadSuccess(info: AdLoadSuccessInfo) {
        val trackMap = buildTrackMap(info)
        SA.trackWithProperties(AdStatisticsEvent.AD_LOADED.event, trackMap)
        Logger2.info("GwAdStatistics", "reportAdLoadSuccess: $info, trackMap $trackMap")
    }

    fun reportAdShow(info: AdShowInfo) {
        val trackMap = buildTrackMap(info)
        SA.trackWithProperties(AdStatisticsEvent.AD_SHOW.event, trackMap)
        Logger2.info(
            "GwAdStatistics",
            "reportAdShow: $info, trackMap $trackMap"
        )
    }

    /**
     * The parameter is the AdInfo base type, so any info object passed here is tracked under the
     * request event.
     */
    fun reportAdStartLoad(requestInfo: AdInfo) {
        val trackMap = buildTrackMap(requestInfo)
        SA.trackWithProperties(AdStatisticsEvent.AD_START_LOAD.event, trackMap)
        Logger2.info(
            "GwAdStatistics",
            "reportAdStartLoad: $requestInfo, trackMap $trackMap"
        )
    }
}
