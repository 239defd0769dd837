/*
 * Classifies a value by its timestamp: -1 is unsupported, 0 is uninitialized, and above 0 is
 * valid, while -2 is supported yet invalid.
 */
package com.prinodex.kmpbase.iotmodel.model

val ThingModelValue<*>.isSupported: Boolean
    get() = t != ThingModelValue.TIMESTAMP_UNSUPPORTED

val ThingModelValue<*>.isUninitialized: Boolean
    get() = t == ThingModelValue.TIMESTAMP_UNINITIALIZED

val ThingModelValue<*>.isValid: Boolean
    get() = t > ThingModelValue.TIMESTAMP_UNINITIALIZED
