package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

data class RecordClarityResolution(
    val width: Int,
    val height: Int,
) {
    // Portrait resolutions are divided by the split count, or halved when one of the split flags is set.
    fun adjustHeight(divisor: Int, flags: Long): RecordClarityResolution {
        // -2 means no split count; otherwise only the low byte is used, e.g. 0x104 gives 4.
        val count = if (divisor == -2) 0 else divisor and 0xff
        // Flags of -2 are treated as no bits set.
        val resolvedFlags = if (flags == -2L) 0L else flags
        val halveFirst = (resolvedFlags and 0x10000L) != 0L
        val keepHeight = (resolvedFlags and 0x20000L) != 0L
        val halveSecond = (resolvedFlags and 0x2000000L) != 0L
        var adjustedHeight = height
        // A split count takes priority over halving, e.g. 1080x1920 with count 3 gives height 640.
        if (adjustedHeight > width && !keepHeight) {
            if (count > 0) {
                adjustedHeight /= count
            } else if (halveFirst || halveSecond) {
                adjustedHeight /= 2
            }
        }
        return copy(height = adjustedHeight)
    }
}
