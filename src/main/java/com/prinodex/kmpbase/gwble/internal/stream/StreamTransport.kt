package com.prinodex.kmpbase.gwble.internal.stream

import com.prinodex.kmpbase.gwble.internal.log.makeTag

/**
 * File-private, so only this file's log lines carry this tag.
 */
private val TAG = makeTag("StreamTransport")
