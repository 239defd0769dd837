/*
 * Holds optional colour strings for a theme, each null by default. Both `toString` and
 * `toBrandJson` render the non-null values as a flat object of quoted key–value pairs. `equals`
 * and `hashCode` use the same 21 properties, so equal instances hash alike.
 */
package app.plugin.model

/**
 * The properties are mutable, so changing one after an instance is used as a hash key changes its
 * `hashCode`.
 */
class ThemeColors(
    var brand: String? = null,
    var brandHighlight: String? = null,
    var brandDisable: String? = null,
    var brand2: String? = null,
    var brand2Highlight: String? = null,
    var brand2Disable: String? = null,
    var text: String? = null,
    var secondaryText: String? = null,
    var tertiaryText: String? = null,
    var lightText: String? = null,
    var linkText: String? = null,
    var maskBackground: String? = null,
    var hudBackground: String? = null,
    var inputLineDisable: String? = null,
    var inputLineEnable: String? = null,
    var separatorLine: String? = null,
    var mainBackground: String? = null,
    var secondaryBackground: String? = null,
    var stateSafe: String? = null,
    var stateWarning: String? = null,
    var stateError: String? = null,
) {

    /**
     * Renders only `brand`. For example, brand "#FF0000" gives {"brand":"#FF0000"}, and a null
     * brand gives {}.
     */
    fun toBrandJson(): String {
        // `mapOf` keeps insertion order, so keys appear in the order listed. The null filter drops
        // unset colours instead of writing null.
        val colorsMaps = mapOf(
            "brand" to brand,
        )
            .filterValues { it != null }
            .entries.joinToString(
                separator = ",",
                prefix = "{",
                postfix = "}",
                transform = {
                    "\"${it.key}\":\"${it.value}\""
                },
            )

        return colorsMaps
    }

    /**
     * Renders the same format as `toBrandJson` over every property. For example, brand "#FFF" and
     * text "#000" with all others null give {"brand":"#FFF","text":"#000"}.
     */
    override fun toString(): String {
        val colorsMaps = mapOf(
            "brand" to brand,
            "brandHighlight" to brandHighlight,
            "brandDisable" to brandDisable,
            "brand2" to brand2,
            "brand2Highlight" to brand2Highlight,
            "brand2Disable" to brand2Disable,
            "text" to text,
            "secondaryText" to secondaryText,
            "tertiaryText" to tertiaryText,
            "lightText" to lightText,
            "linkText" to linkText,
            "maskBackground" to maskBackground,
            "hudBackground" to hudBackground,
            "inputLineDisable" to inputLineDisable,
            "inputLineEnable" to inputLineEnable,
            "separatorLine" to separatorLine,
            "mainBackground" to mainBackground,
            "secondaryBackground" to secondaryBackground,
            "stateSafe" to stateSafe,
            "stateWarning" to stateWarning,
            "stateError" to stateError,
        )
            .filterValues { it != null }
            .entries.joinToString(
                separator = ",",
                prefix = "{",
                postfix = "}",
                transform = {
                    "\"${it.key}\":\"${it.value}\""
                },
            )

        return colorsMaps
    }

    /**
     * Compares the 21 properties in declaration order and returns false at the first difference.
     * Any object that is not a `ThemeColors` is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ThemeColors) {
            return false
        }

        if (brand != other.brand) {
            return false
        }

        if (brandHighlight != other.brandHighlight) {
            return false
        }

        if (brandDisable != other.brandDisable) {
            return false
        }

        if (brand2 != other.brand2) {
            return false
        }

        if (brand2Highlight != other.brand2Highlight) {
            return false
        }

        if (brand2Disable != other.brand2Disable) {
            return false
        }

        if (text != other.text) {
            return false
        }

        if (secondaryText != other.secondaryText) {
            return false
        }

        if (tertiaryText != other.tertiaryText) {
            return false
        }

        if (lightText != other.lightText) {
            return false
        }

        if (linkText != other.linkText) {
            return false
        }

        if (maskBackground != other.maskBackground) {
            return false
        }

        if (hudBackground != other.hudBackground) {
            return false
        }

        if (inputLineDisable != other.inputLineDisable) {
            return false
        }

        if (inputLineEnable != other.inputLineEnable) {
            return false
        }

        if (separatorLine != other.separatorLine) {
            return false
        }

        if (mainBackground != other.mainBackground) {
            return false
        }

        if (secondaryBackground != other.secondaryBackground) {
            return false
        }

        if (stateSafe != other.stateSafe) {
            return false
        }

        if (stateWarning != other.stateWarning) {
            return false
        }

        if (stateError != other.stateError) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds the same properties in the same order, with 31 as the multiplier and null counting
        // as 0. With all null the result is 0. With only `stateError` = "a", every step before it
        // stays 0, so the result is "a".hashCode(), which is 97.
        var result = 0
        listOf(
            brand, brandHighlight, brandDisable,
            brand2, brand2Highlight, brand2Disable,
            text, secondaryText, tertiaryText,
            lightText, linkText,
            maskBackground, hudBackground,
            inputLineDisable, inputLineEnable,
            separatorLine, mainBackground, secondaryBackground,
            stateSafe, stateWarning, stateError,
        ).forEach {
            // Int arithmetic wraps on overflow, which only changes the hash value and never
            // throws.
            result = 31 * result + (it?.hashCode() ?: 0)
        }
        return result
    }
}
