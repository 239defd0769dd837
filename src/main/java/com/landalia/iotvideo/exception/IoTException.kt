/*
 * Declares a plain exception that carries only the given error message.
 */
package com.landalia.iotvideo.exception

class IoTException(errorMsg:String):Exception(errorMsg)
