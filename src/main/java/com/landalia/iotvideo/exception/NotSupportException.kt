/*
 * Signals that a function is not supported, with the optional ErrorInfo folded into the message
 * text. throwOrLog lets callers choose between throwing it and only logging at debug level.
 */
package com.landalia.iotvideo.exception

import com.gw.player.entity.ErrorInfo
import logging.Logger2

class NotSupportException(errorInfo: ErrorInfo? = null) :
    Exception("the function is not support, error:$errorInfo") {

    companion object {
        private const val TAG = "NotSupportException"

        /**
         * 是否当作错误抛出
         */
        fun throwOrLog(exception: Boolean, errorInfo: ErrorInfo? = null) {
            // When exception is true, the debug log below is never reached.
            if (exception) {
                throw NotSupportException(errorInfo)
            }
            Logger2.debug(TAG, "the function is not support, error:$errorInfo")
        }
    }
}
