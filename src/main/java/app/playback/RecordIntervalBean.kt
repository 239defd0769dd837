/*
 * Describes a recording interval option, with optional custom input text.
 */
package app.playback

data class RecordIntervalBean(
    val second: Int,
    val checked:Boolean = false,
    val custom:Boolean = false,
    var inputContent: String = ""
) {
    /**
     * Mirror the flags under is-prefixed names.
     */
    val isCustom get() = custom
    val isChecked get() = checked
}
