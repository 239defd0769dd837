/*
 * Holds a display name with checked and 12-hour format flags.
 */
package app.playback

data class DatetimeDisplayEntity(val name: String, val checked: Boolean, val fmt12Hour: Boolean) {
    /**
     * Prints under a different class label and the key isFMT12.
     */
    override fun toString(): String {
        return "DatetimeDisplayFMTEntity(name=$name, checked=$checked, isFMT12=$fmt12Hour)"
    }
}
