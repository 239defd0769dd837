package com.prinodex.kmpbase.gwble.internal.log

/**
 * Root tag for all module logs; makeTag prefixes every sub-tag with it.
 */
internal const val GWBLE_TAG = "GWBLE"

/** Build a module-scoped log tag, e.g. `makeTag("ble")` -> `"GWBLE/ble"`. */
internal fun makeTag(sub: String): String = "$GWBLE_TAG/$sub"
