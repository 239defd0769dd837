/*
 * Timeout exception with a caller-given message, raised when the passthrough timer fires.
 */
package com.landalia.t_saas.message

class PenetrateTimeoutException(message: String) : Exception(message)
