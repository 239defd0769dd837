/*
 * Carries an initialization outcome; when no status is given, it follows initialized: INITIALIZED
 * for true, RETRYABLE_FAILURE for false.
 */
package com.prinodex.kmpbase.logger

/**
 * Result object for Android log initialization.
 */
data class GWLogInitializerResult(
    val initialized: Boolean,
    val message: String,
    val status: GWLogInitializationStatus = if (initialized) {
        GWLogInitializationStatus.INITIALIZED
    } else {
        GWLogInitializationStatus.RETRYABLE_FAILURE
    }
)
