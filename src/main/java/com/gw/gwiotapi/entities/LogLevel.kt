/*
 * Declares seven log levels, from VERBOSE through ASSERT, ending with NONE.
 */
package com.gw.gwiotapi.entities

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ASSERT,
    NONE
}
