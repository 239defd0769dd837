/*
 * Gives the default time zone's UTC offset in seconds at an epoch second.
 */
package com.gw.gwiotapi.utils

import java.util.TimeZone

internal fun getOffsetSeconds(epochSeconds: Long): Int {
    return (TimeZone.getDefault().getOffset(epochSeconds * 1000L) / 1000)
}
