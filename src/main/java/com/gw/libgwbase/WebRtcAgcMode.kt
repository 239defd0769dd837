/*
 * Lists three gain modes; ordinal values follow declaration order, starting at zero.
 */
package com.gw.libgwbase

enum class WebRtcAgcMode {
    ADAPTIVE_ANALOG,
    ADAPTIVE_DIGITAL,
    FIXED_DIGITAL,
}
