/*
 * Declares four severity levels taking tag and message; warn and error may add a throwable, null
 * by default.
 */
package com.prinodex.kmpsaas.accountmgr.platform.logger

interface Logger {
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun warn(tag: String, message: String, throwable: Throwable? = null)
    fun error(tag: String, message: String, throwable: Throwable? = null)
}
