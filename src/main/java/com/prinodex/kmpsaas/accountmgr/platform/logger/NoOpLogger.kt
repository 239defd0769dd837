/*
 * Discards every message and throwable; MutableLogger starts with it, so logging stays off until a
 * real logger is set.
 */
package com.prinodex.kmpsaas.accountmgr.platform.logger

object NoOpLogger : Logger {
    override fun debug(tag: String, message: String) {}
    override fun info(tag: String, message: String) {}
    override fun warn(tag: String, message: String, throwable: Throwable?) {}
    override fun error(tag: String, message: String, throwable: Throwable?) {}
}
