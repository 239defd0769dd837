/*
 * Holds an operation's outcome; errorCode is -1 when no code is given.
 */
package app.playback

data class OpResult(
    val success: Boolean,
    val errorCode: Int = -1
)
