package app.light

/**
 * A camera's answer to deleting the app's alarm id: resultCode is reply byte 1 (0 done, -1 refused),
 * status is reply byte 8 (1 when the id was removed).
 */
data class AlarmIdStatus(
    val resultCode: Byte,
    val status: Byte
)
