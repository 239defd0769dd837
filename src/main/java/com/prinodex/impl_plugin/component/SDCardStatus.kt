/*
 * Converts a raw SD card status code into the Status entry whose raw value matches it, falling
 * back to NO_CARD when no entry matches.
 */
package com.prinodex.impl_plugin.component

import com.gw.gwiotapi.entities.SDCardInfo

fun SDCardInfo.Status.findSdCardStatus(raw: Int): SDCardInfo.Status {
    for (status in SDCardInfo.Status.entries) {
        if (raw == status.raw) {
            return status
        }
    }
    return SDCardInfo.Status.NO_CARD
}
