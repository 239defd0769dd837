package com.prinodex.kmpbase.gwble.secure

import com.prinodex.kmpbase.gwble.internal.log.makeTag

/**
 * Log tag shared by the code in this file.
 */
private val TAG = makeTag("BleSecureChannel")
