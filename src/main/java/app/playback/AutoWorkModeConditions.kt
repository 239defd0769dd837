/*
 * Holds battery and charging state with optional mode levels, and turns each level into a label
 * and an active flag. Each status method gives "-" and false when its level is null, and the
 * level's text and true in MANUAL mode. Otherwise it compares the battery value, cut to a whole
 * number, with the level.
 */
package app.playback

import com.landalia.t_saas.bean.prowritable.SupportWorkModeType

data class AutoWorkModeConditions(
    var chargeing: Boolean,
    var electricity: Float,
    var workModeType: SupportWorkModeType,
    var savingMode: ModeLevel? = null,
    var sentinelMode: ModeLevel? = null,
    var standbyMode: ModeLevel? = null
) {
    fun sentinelStatus(): Pair<String, Boolean> {
        return if (sentinelMode != null) {
            val limit = sentinelMode!!.value()
            if (workModeType == SupportWorkModeType.MANUAL) {
                "" + limit to true
            } else {
                // Sentinel is active at exactly 100, or while charging above the limit. For
                // example, 80.7 with limit 80 becomes 80, which is not above, so it is false even
                // while charging.
                val canActive1 = electricity == 100f
                val canActive2 = chargeing && electricity.toInt() > limit
                "" + limit to (canActive1 || canActive2)
            }
        } else {
            "-" to false
        }
    }

    fun standbyStatus(): Pair<String, Boolean> {
        return if (standbyMode != null) {
            val limit = standbyMode!!.value()
            if (workModeType == SupportWorkModeType.MANUAL) {
                "" + limit to true
            } else {
                "" + limit to (electricity.toInt() > limit)
            }
        } else {
            "-" to false
        }
    }

    fun savingStatus(): Pair<String, Boolean> {
        return if (savingMode != null) {
            val limit = savingMode!!.value()
            if (workModeType == SupportWorkModeType.MANUAL) {
                "" + limit to true
            } else {
                "" + limit to (electricity.toInt() > limit)
            }
        } else {
            "-" to false
        }
    }

    /**
     * This is the reverse of standbyStatus outside MANUAL mode: limit 20 and battery 20.9 give 20
     * <= 20, so true.
     */
    fun standbyReachedStatus(): Pair<String, Boolean> {
        return if (standbyMode != null) {
            val limit = standbyMode!!.value()
            if (workModeType == SupportWorkModeType.MANUAL) {
                "" + limit to true
            } else {
                "" + limit to (electricity.toInt() <= limit)
            }
        } else {
            "-" to false
        }
    }
}
