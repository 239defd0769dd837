/*
 * Pairs a tracking group with an ordered list of key/value pairs, built from no pair, one pair or
 * a vararg of pairs.
 */
package com.prinodex.kmpbase.common.entity.tracking

class TrackingData {
    val group: TrackingGroup
    val kv: List<Pair<TrackingKey, TrackingValue>>
    constructor(group: TrackingGroup) {
        this.group = group
        this.kv = emptyList()
    }

    constructor(group: TrackingGroup, key: TrackingKey, value: TrackingValue) {
        this.group = group
        kv = listOf(key to value)
    }

    constructor(group: TrackingGroup, vararg kvs: Pair<TrackingKey, TrackingValue>) {
        this.group = group
        // Copies the vararg array into a list, so a call with no pairs gives an empty kv.
        kv = kvs.toList()
    }
}
