package com.prinodex.kmpbase.resource

/**
 * Receiver of the colour entries in ColorsKt.
 */
object Colors
