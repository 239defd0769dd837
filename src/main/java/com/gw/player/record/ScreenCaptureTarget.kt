/*
 * Flattens a ScreenCaptureConfig into plain fields: null indices become an empty list, a missing
 * filter becomes handle 0L and the view mode becomes its int value.
 */
package com.gw.player.record

class ScreenCaptureTarget private constructor(
    private val savePath: String,
    private var indices: List<Int> = ArrayList(),
    private val filterHandle: Long,
    private val viewMode: Int,
    private val compressionLevel: Int = 0
) {

    constructor(config: ScreenCaptureConfig) : this(
        config.savePath, config.indices ?: listOf(),
        config.filter?.handle() ?: 0L,
        config.viewMode.value,
        config.compressionLevel
    )
}
