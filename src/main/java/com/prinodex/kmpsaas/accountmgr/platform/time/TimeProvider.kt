/*
 * Abstracts the current time as epoch milliseconds so callers need not read the clock directly.
 */
package com.prinodex.kmpsaas.accountmgr.platform.time

interface TimeProvider {
    fun currentTimeMillis(): Long
}
