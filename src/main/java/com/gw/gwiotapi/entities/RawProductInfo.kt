/*
 * Holds product metadata as decoded from JSON and turns it into a ProductInfo through
 * toProductInfo. Solutions fall back to REOQOO, hex strings become bind types, and the object is
 * re-encoded whole as rawJson.
 */
package com.gw.gwiotapi.entities

import logging.Logger2
import com.gw.gwiotapi.utils.json
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property has a default, so a decoded object lacking a key holds an empty string, zero,
 * false or an empty JsonObject.
 */
@Serializable
data class RawProductInfo(
    val solution: String = "",
    val bindSolution: String = "",
    val pid: String = "",
    val productModule: String = "",
    val productName: String = "",
    val bleMID: Int = 0,
    val blePID: Int = 0,
    val productImageURL: String = "",
    val productImageURL_A: String = "",
    val productImageURL_C: String = "",
    val productImageURL_D: String = "",
    val factoryName: String = "",
    val isSupport5Gwifi: Boolean = false,
    val linkGuideURLPath: String = "",
    val MultiFunctionkeyLightURL: String = "",
    val MultiFunctionkeyDarkURL: String = "",
    val multiFunctionkeyImage_power_lightURL: String = "",
    val multiFunctionkeyImage_power_darkURL: String = "",
    val multiFunctionkeyImage_call_lightURL: String = "",
    val multiFunctionkeyImage_call_darkURL: String = "",
    val deviceType: Int = 0,
    val supportLinkTypes: String = "",
    val firstPriorityLinkType: String = "",
    val numberOfViews: Int = 0,
    val iOSMinVersion: String = "",
    val androidMinVersion: String = "",
    val freeSecs: JsonObject = JsonObject(emptyMap()),
) {

    /**
     * Reads only this object's properties. freeSecs is passed on as its string form, and rawJson
     * is this object encoded again with the shared json instance.
     */
    fun toProductInfo(): ProductInfo = ProductInfo(
        pid = pid,
        solution = Solution.fromRaw(solution) ?: Solution.REOQOO,
        bindSolution = Solution.fromRaw(bindSolution) ?: Solution.REOQOO,
        model = productModule,
        name = productName,
        bleMid = bleMID,
        blePid = blePID,
        imageUrl = productImageURL,
        imageUrlA = productImageURL_A,
        imageUrlC = productImageURL_C,
        imageUrlD = productImageURL_D,
        manufacturer = factoryName,
        support5GWifi = isSupport5Gwifi,
        deviceFeatures = ProductInfo.DeviceFeature.fromBitmask(deviceType),
        // supportLinkTypes is a hex bit mask, optionally prefixed with "0x"
        supportBindTypes = ProductInfo.BindType.entries.filter { type ->
            try {
                // The mask is parsed again for each entry. The infix and binds tighter than !=, so
                // this tests (rawValue and mask) != 0. For "0x5" the mask is 5: rawValue 4 gives 4
                // and is kept, while rawValue 2 gives 0 and is dropped.
                type.rawValue and supportLinkTypes.replace(Regex("^0x"), "").toInt(16) != 0
            } catch (e: Exception) {
                // An empty or non-hex string throws on every entry, so this logs once per entry
                // and the set ends up empty.
                Logger2.info("RawProductInfo", "parse supportLinkTypes = $supportLinkTypes failed. exception $e")
                false
            } }.toSet(),
        firstPriorityBindType = ProductInfo.BindType.entries.firstOrNull { type ->
            try {
                // Needs an exact value match, and the first entry in declaration order wins. For
                // example, "0x2" selects the entry whose rawValue is 2.
                type.rawValue == firstPriorityLinkType.replace(Regex("^0x"), "").toInt(16)
            } catch (e: Exception) {
                Logger2.info("RawProductInfo", "parse firstPriorityLinkType = $firstPriorityLinkType failed. exception $e")
                // Both a parse failure and the lack of any matching entry end in Unknown.
                false
            } } ?: ProductInfo.BindType.Unknown,
        bindGuideUrlPath = linkGuideURLPath,
        multiButtonConfig = ProductInfo.MultiButtonConfig(
            MultiFunctionkeyLightURL, MultiFunctionkeyDarkURL,
            multiFunctionkeyImage_power_lightURL, multiFunctionkeyImage_power_darkURL,
            multiFunctionkeyImage_call_lightURL, multiFunctionkeyImage_call_darkURL
        ),
        numberOfViews = numberOfViews,
        iOSMinVersion = iOSMinVersion,
        androidMinVersion = androidMinVersion,
        rawFreeSecs = freeSecs.toString(),
        rawJson = json.encodeToString(RawProductInfo.serializer(), this),
    )

}
