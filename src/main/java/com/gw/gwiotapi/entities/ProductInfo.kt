/*
 * Defines a product record that Room stores under the composite key pid plus model, together with
 * the nested types that decode its packed columns. Device features and bind types are integer
 * bitmasks that the two enums turn into sets and back, and the set-typed columns rely on the
 * DataConverters registered on the class. The button URLs are stored flat through an embedded
 * group. The free-seconds JSON string is parsed into a FreeSecs object each time an instance is
 * built, including when Room loads a row.
 */
package com.gw.gwiotapi.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverters
import com.gw.gwiotapi.database.DataConverters
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger2

/**
 * IoT 产品信息表，作为 Room 的 @Entity
 */
@Entity(primaryKeys = ["pid", "model"])
@TypeConverters(DataConverters::class)
class ProductInfo(
    @ColumnInfo(name = "pid") val pid: String,
    @ColumnInfo(name = "solution") val solution: Solution,
    @ColumnInfo(name = "bind_solution", defaultValue = "reoqoo") val bindSolution: Solution,
    @ColumnInfo(name = "model") val model: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "ble_mid", defaultValue = "0") val bleMid: Int,
    @ColumnInfo(name = "ble_pid", defaultValue = "0") val blePid: Int,
    @ColumnInfo(name = "image_url") val imageUrl: String,
    @ColumnInfo(name = "image_url_a") val imageUrlA: String,
    @ColumnInfo(name = "image_url_c") val imageUrlC: String,
    @ColumnInfo(name = "image_url_d") val imageUrlD: String,
    @ColumnInfo(name = "manufacturer") val manufacturer: String,
    @ColumnInfo(name = "is_support_5g_wifi") val support5GWifi: Boolean,
    @ColumnInfo(name = "device_features") val deviceFeatures: Set<DeviceFeature>,
    @ColumnInfo(name = "support_bind_types") val supportBindTypes: Set<BindType>,
    @ColumnInfo(name = "first_priority_bind_type") val firstPriorityBindType: BindType,
    @ColumnInfo(name = "bind_guide_url_path") val bindGuideUrlPath: String,
    @Embedded(prefix = "multi_") val multiButtonConfig: MultiButtonConfig,
    @ColumnInfo(defaultValue = "1", name = "number_of_views") val numberOfViews: Int,
    @ColumnInfo(defaultValue = "1.0.0", name = "ios_min_version") val iOSMinVersion: String,
    @ColumnInfo(defaultValue = "1.0.0", name = "android_min_version") val androidMinVersion: String,
    @ColumnInfo(defaultValue = "", name = "free_secs") val rawFreeSecs: String,
    @ColumnInfo(defaultValue = "", name = "raw_json") val rawJson: String
) {
    // Each entry occupies one distinct bit, so a stored mask can hold any combination of features.
    enum class DeviceFeature(val rawValue: Int) {
        FourG(1 shl 0),
        Duo(1 shl 1),
        AI(1 shl 2);

        companion object {
            /**
             * Kotlin binds the infix and more tightly than !=, so each entry is kept when its bit
             * is set. For example, 5 (binary 101) gives FourG and AI, and 0 gives an empty set.
             * Bits that match no entry are dropped.
             */
            fun fromBitmask(bitmask: Int): Set<DeviceFeature> =
                entries.filter { bitmask and it.rawValue != 0 }.toSet()
        }
    }

    // Bit 12 has no entry, so fromBitmask drops a set bit 12. Unknown is 0, so fromBitmask can
    // never return it.
    enum class BindType(val rawValue: Int) {
        Unknown(0),
        SmartLink(1 shl 0),
        SoundWave(1 shl 1),
        AP(1 shl 2),
        SimpleConfig(1 shl 3),
        Bluetooth(1 shl 4),
        QRCode(1 shl 5),
        FourG(1 shl 6),
        SoundWaveV2(1 shl 7),
        WiFi(1 shl 8),
        WiFi5G(1 shl 9),
        FourGAPN(1 shl 10),
        FourGPriority(1 shl 11),
        FourGOutSideCard(1 shl 13),
        FourGInsideCard(1 shl 14),
        Wired(1 shl 15);

        companion object {
            /**
             * Example: 33 (32 plus 1) gives SmartLink and QRCode. A mask of 0 gives an empty set
             * rather than Unknown.
             */
            fun fromBitmask(bitmask: Int): Set<BindType> =
                entries.filter { bitmask and it.rawValue != 0 }.toSet()

            /**
             * OR-ing is idempotent, so duplicates are harmless. Unknown adds nothing, and an empty
             * collection gives 0. For example, AP and Wired give 4 or 32768, which is 32772.
             */
            fun toBitmask(bindTypes: Collection<BindType>): Int =
                bindTypes.fold(0) { acc, bindType -> acc or bindType.rawValue }
        }
    }

    // Room embeds this with the multi_ prefix, giving columns such as multi_light_url. Every URL
    // is nullable.
    class MultiButtonConfig(
        @ColumnInfo(name = "light_url") val lightUrl: String?,
        @ColumnInfo(name = "dark_url") val darkUrl: String?,
        @ColumnInfo(name = "power_light_url") val powerLightUrl: String?,
        @ColumnInfo(name = "power_dark_url") val powerDarkUrl: String?,
        @ColumnInfo(name = "call_light_url") val callLightUrl: String?,
        @ColumnInfo(name = "call_dark_url") val callDarkUrl: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MultiButtonConfig) return false
            
            return lightUrl == other.lightUrl &&
                    darkUrl == other.darkUrl &&
                    powerLightUrl == other.powerLightUrl &&
                    powerDarkUrl == other.powerDarkUrl &&
                    callLightUrl == other.callLightUrl &&
                    callDarkUrl == other.callDarkUrl
        }

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier chain with null counting as 0, so objects that equals
            // treats as equal get equal hashes.
            var result = lightUrl?.hashCode() ?: 0
            result = 31 * result + (darkUrl?.hashCode() ?: 0)
            result = 31 * result + (powerLightUrl?.hashCode() ?: 0)
            result = 31 * result + (powerDarkUrl?.hashCode() ?: 0)
            result = 31 * result + (callLightUrl?.hashCode() ?: 0)
            result = 31 * result + (callDarkUrl?.hashCode() ?: 0)

            return result
        }

        override fun toString(): String {
            return "MultiButtonConfig(lightUrl=$lightUrl, darkUrl=$darkUrl, powerLightUrl=$powerLightUrl, powerDarkUrl=$powerDarkUrl, callLightUrl=$callLightUrl, callDarkUrl=$callDarkUrl)"
        }
    }

    // The fields are mutable and exposed as plain JVM fields. The secondary constructor fills them
    // from the raw JSON string.
    class FreeSecs(
        @JvmField var defaultSecs: Int?,
        @JvmField var regions4: List<String>?,
        @JvmField var regions8: List<String>?
    ) {
        companion object {}

        /**
         * Starts from defaultSecs 4 with no region lists, then overwrites those values field by
         * field from the JSON.
         */
        constructor(raw: String) : this(4, null, null) {
            // A blank string keeps the defaults and skips parsing entirely.
            if (raw.isBlank()) return
            try {
                // Malformed text or a JSON value that is not an object throws here, which leaves
                // all three defaults untouched.
                val json: JsonObject = Json.decodeFromString(JsonObject.serializer(), raw)
                // A missing default key, a null value, or text that is not a number, such as 10s,
                // sets defaultSecs to null rather than keeping 4. secsForRegion then falls back to
                // 4. A non-primitive value throws after nothing has been assigned.
                defaultSecs = json["default"]
                    ?.jsonPrimitive
                    ?.contentOrNull
                    ?.toIntOrNull()
                // The value is one comma-separated string. Empty pieces are removed but pieces are
                // not trimmed, so us,,jp gives [us, jp], while a piece written as " jp" keeps its
                // space and will not match jp.
                regions4 = json["four"]
                    ?.jsonPrimitive
                    ?.contentOrNull
                    ?.split(",")
                    ?.filter { it.isNotBlank() }
                regions8 = json["eight"]
                    ?.jsonPrimitive
                    ?.contentOrNull
                    ?.split(",")
                    ?.filter { it.isNotBlank() }
            } catch (e: Exception) {
                // The failure is logged and swallowed. Fields assigned before the failing key keep
                // their new values. For example, a valid default followed by an array under four
                // leaves defaultSecs parsed and both lists null.
                Logger2.error("ProductInfo", "Failed to parse FreeSecs: $raw, error: ${e.message}")
            }
        }

        /** 按地区（不区分大小写）返回秒数：在 regions8 中为 8，在 regions4 中为 4，否则取默认值（非正数时为 4） */
        fun secsForRegion(region: String): Int {
            // regions8 is checked first, so a region listed in both lists gets 8.
            if (regions8?.any { it.lowercase() == region.lowercase() } == true) return 8
            if (regions4?.any { it.lowercase() == region.lowercase() } == true) return 4
            val secs = defaultSecs ?: 4
            // A default of 0 or -3 yields 4, while a default of 6 yields 6.
            return if (secs > 0) secs else 4
        }

        /**
         * Lists are compared element by element in order, so the same regions listed in a
         * different order make two instances unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FreeSecs) return false
            return defaultSecs == other.defaultSecs &&
                    regions4 == other.regions4 &&
                    regions8 == other.regions8
        }

        override fun hashCode(): Int {
            var result = defaultSecs?.hashCode() ?: 0
            result = 31 * result + (regions4?.hashCode() ?: 0)
            result = 31 * result + (regions8?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FreeSecs(default=$defaultSecs, regions4=$regions4, regions8=$regions8)"
        }
    }

    // @Ignore keeps this out of the table. The value is rebuilt from rawFreeSecs on every
    // construction, and a parse error is logged, not thrown.
    @Ignore
    val freeSecs: FreeSecs = FreeSecs(rawFreeSecs)

    // Compares every stored column, not just the primary key. Two rows with the same pid and model
    // but a different name are therefore unequal. freeSecs is skipped because it follows from
    // rawFreeSecs.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductInfo) return false
        return pid == other.pid &&
                solution == other.solution &&
                bindSolution == other.bindSolution &&
                model == other.model &&
                name == other.name &&
                bleMid == other.bleMid &&
                blePid == other.blePid &&
                imageUrl == other.imageUrl &&
                imageUrlA == other.imageUrlA &&
                imageUrlC == other.imageUrlC &&
                imageUrlD == other.imageUrlD &&
                manufacturer == other.manufacturer &&
                support5GWifi == other.support5GWifi &&
                deviceFeatures == other.deviceFeatures &&
                supportBindTypes == other.supportBindTypes &&
                firstPriorityBindType == other.firstPriorityBindType &&
                bindGuideUrlPath == other.bindGuideUrlPath &&
                multiButtonConfig == other.multiButtonConfig &&
                numberOfViews == other.numberOfViews &&
                iOSMinVersion == other.iOSMinVersion &&
                androidMinVersion == other.androidMinVersion &&
                rawFreeSecs == other.rawFreeSecs &&
                rawJson == other.rawJson
    }

    // Hashes exactly the fields that equals compares, in the same order, which keeps hash-based
    // sets and maps consistent.
    override fun hashCode(): Int {
        var result = pid.hashCode()
        result = 31 * result + solution.hashCode()
        result = 31 * result + bindSolution.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + bleMid.hashCode()
        result = 31 * result + blePid.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + imageUrlA.hashCode()
        result = 31 * result + imageUrlC.hashCode()
        result = 31 * result + imageUrlD.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + support5GWifi.hashCode()
        result = 31 * result + deviceFeatures.hashCode()
        result = 31 * result + supportBindTypes.hashCode()
        result = 31 * result + firstPriorityBindType.hashCode()
        result = 31 * result + bindGuideUrlPath.hashCode()
        result = 31 * result + multiButtonConfig.hashCode()
        result = 31 * result + numberOfViews.hashCode()
        result = 31 * result + iOSMinVersion.hashCode()
        result = 31 * result + androidMinVersion.hashCode()
        result = 31 * result + rawFreeSecs.hashCode()
        result = 31 * result + rawJson.hashCode()
        return result
    }

    // Some labels differ from the property names, for example bleMID and isSupport5GWifi. rawJson
    // is printed in full.
    override fun toString(): String {
        return "ProductInfo(pid=$pid, solution=$solution, bindSolution=$bindSolution, model=$model, " +
                "name=$name, bleMID=$bleMid, blePID=$blePid, imageUrl=$imageUrl, imageUrlA=$imageUrlA, " +
                "imageUrlC=$imageUrlC, imageUrlD=$imageUrlD, manufacturer=$manufacturer, " +
                "isSupport5GWifi=$support5GWifi, deviceFeatures=$deviceFeatures, supportBindTypes=$supportBindTypes, " +
                "firstPriorityBindType=$firstPriorityBindType, bindGuideUrlPath=$bindGuideUrlPath, " +
                "multiButtonConfig=$multiButtonConfig, " +
                "numberOfViews=$numberOfViews, iOSMinVersion=$iOSMinVersion, androidMinVersion=$androidMinVersion, " +
                "rawFreeSecs=$rawFreeSecs, rawJson=$rawJson)"
    }
}
