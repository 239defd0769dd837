/*
 * Sealed base for statistics events; only evtId serializes here, since time, did and extra are
 * transient and each subclass serializes its own.
 */
package com.landalia.gwstatistics.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed class Event constructor(
    open val evtId: EventId,
    // Serialized by the subclasses themselves
    @Transient
    private var time: Long = 0L,
    @Transient
    private val did: String? = null,
    @Transient
    private val extra: Map<String, String>? = null
)
