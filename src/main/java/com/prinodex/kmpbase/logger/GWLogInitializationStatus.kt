package com.prinodex.kmpbase.logger

/**
 * Structured Android log initialization outcome.
 */
enum class GWLogInitializationStatus {
    /**
     * GWLogInitializerResult defaults only to INITIALIZED or RETRYABLE_FAILURE; other values must
     * be passed explicitly.
     */
    INITIALIZED,
    CONFIG_CONFLICT,
    NOT_INITIALIZED,
    CLOSED,
    RETRYABLE_FAILURE,
    INTERNAL_FAILURE
}
