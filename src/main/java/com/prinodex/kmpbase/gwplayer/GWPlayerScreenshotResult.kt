/*
 * Reports how a screenshot request ended; the error fields default to zero and an empty message.
 */
package com.prinodex.kmpbase.gwplayer

data class GWPlayerScreenshotResult(
    val success: Boolean,
    val savePath: String,
    val errorCode: Int = 0,
    val errorMessage: String = ""
) {
}
