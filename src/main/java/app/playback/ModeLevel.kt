package app.playback

/**
 * A work mode's battery level as the camera stores it (WorkMode2VM splits the stored value into
 * bytes): the low byte is the percentage that AutoWorkModeConditions compares the battery with.
 */
class ModeLevel(private val low: Byte, private val high: Byte) {
    fun value(): Int = low.toInt() and 0xff
}
