/*
 * Pairs tracked-object infos with an optional reference-counted tracking object; both are empty by
 * default.
 */
package com.landalia.impl_monitor.entity

data class InfoAndSnapshot(
    val infos: List<TrackedObjInfo> = emptyList(),
    val trackingObj: RefCountedTrackingObj? = null,
)
