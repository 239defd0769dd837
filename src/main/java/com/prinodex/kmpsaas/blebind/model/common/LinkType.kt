/*
 * Maps numeric link-type codes to enum values; unknown codes fall back to WIFI.
 */
package com.prinodex.kmpsaas.blebind.model.common

enum class LinkType(val value: Int) {
    WIFI(1),
    FourG(2),
    Wired(3);

    companion object {
        fun fromInt(value: Int) = entries.find { it.value == value } ?: WIFI
    }
}
