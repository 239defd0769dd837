/*
 * Log tag shared across the console package, built by makeTag.
 */
package com.prinodex.kmpbase.gwble.internal.console

import com.prinodex.kmpbase.gwble.internal.log.makeTag

internal val TAG = makeTag("ConsoleTransport")
