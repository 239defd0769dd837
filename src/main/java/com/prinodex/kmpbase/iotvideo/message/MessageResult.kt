/*
 * Callback outcome that ListenerAdapter converts to the SDK's matching result.
 */
package com.prinodex.kmpbase.iotvideo.message

enum class MessageResult(val value: Int) {
    CONTINUE(0),
    FINISHED(1)
}
