package com.gw.gwiotapi.entities

class DefaultingString {
    /**
     * Exposes s as a plain Java field, without getter or setter.
     */
    @JvmField
    var s: String? = null

    // Never null: an unset string reads as empty.
    val value: String get() = s ?: ""
}
