package com.prinodex.kmpbase.gwble.internal.file

import com.prinodex.kmpbase.gwble.internal.log.makeTag

/**
 * File-private, so each file in this package keeps its own tag.
 */
private val TAG = makeTag("FileSender")
