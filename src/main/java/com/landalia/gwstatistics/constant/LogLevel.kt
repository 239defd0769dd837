/*
 * Log severity levels, ordered by ordinal from VERBOSE up to NONE.
 */
package com.landalia.gwstatistics.constant

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ASSERT,
    NONE
}
