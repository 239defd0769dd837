package textutil

import app.playback.TextCharUtils

/**
 * The device-name check of the rename page: a name is illegal when it holds a control character
 * or a character outside the Basic Multilingual Plane (an emoji, a surrogate half).
 */
object NameChecker {
    @JvmStatic
    fun isIllegal(name: String): Boolean =
        name.any { Character.isISOControl(it) || TextCharUtils.isSurrogateOrSupplementary(it) }
}
