/*
 * Each Request caches the input size, output size and preparation failure it last reported for one
 * generation, so repeated reports are suppressed.
 */
package com.landalia.p2p.videoplayer.player

/**
 * Posts SR result, size and statistics callbacks to the current listener through [post],
 * dropping those whose listener was replaced or whose generation is no longer current.
 */
internal class VideoSRResultDispatcher(
    private val post: (() -> Unit) -> Unit,
    private val isCurrent: (Long) -> Boolean,
) {
    class Request(val listener: IVideoSRListener) {
        var failure: Int? = null
        var input: Pair<Int, Int>? = null
        var output: Pair<Int, Int>? = null
        /**
         * Long.MIN_VALUE means no generation has been seen yet, so the first delivery for any
         * other generation resets the cached fields.
         */
        var generation: Long = Long.MIN_VALUE
    }

    @Volatile private var request: Request? = null

    fun listen(listener: IVideoSRListener?) {
        // A fresh Request makes callbacks that are already posted fail the identity check, even
        // for the same listener.
        request = listener?.let(::Request)
    }

    fun clear() {
        request = null
    }

    fun deliver(
        generation: Long,
        preparation: Boolean,
        status: Int,
        inputWidth: Int,
        inputHeight: Int,
        outputWidth: Int,
        outputHeight: Int,
    ) {
        val target = request ?: return
        // Only preparation failures and non-preparation successes pass, so a preparation call with
        // SUCCESS returns here.
        if (preparation && status == VideoSRCode.SUCCESS || !preparation && status != VideoSRCode.SUCCESS) return
        post {
            // This is checked again here because listen, clear or a generation change may happen
            // after queuing.
            if (request !== target || !isCurrent(generation)) return@post
            if (target.generation != generation) {
                target.generation = generation
                target.input = null
                target.output = null
                target.failure = null
            }
            val input = inputWidth to inputHeight
            if (preparation) {
                if (target.input == input && target.failure == status) return@post
                target.input = input
                target.output = null
                target.failure = status
                target.listener.onSrResult(status)
                return@post
            }

            val output = outputWidth to outputHeight
            // Example: input stays 1280x720 and output goes from 2560x1440 to 3840x2160, so
            // changed is false, sizeChanged is true, and only onSrSize fires.
            val changed = target.input != input || target.output == null
            val sizeChanged = target.input != input || target.output != output
            target.input = input
            target.output = output
            target.failure = null
            if (changed) target.listener.onSrResult(VideoSRCode.SUCCESS)
            // This is checked again after onSrResult, whose listener code could replace the
            // Request or generation.
            if (sizeChanged && request === target && isCurrent(generation)) {
                target.listener.onSrSize(inputWidth, inputHeight, outputWidth, outputHeight)
            }
        }
    }

    fun reject(code: Int) {
        val target = request ?: return
        // Rejections skip the generation check and the cache, so each one is delivered.
        post { if (request === target) target.listener.onSrResult(code) }
    }

    fun deliverStat(generation: Long, isSlow: Boolean, costUs: Long) {
        val target = request ?: return
        post {
            if (request === target && isCurrent(generation)) target.listener.onSrStat(isSlow, costUs)
        }
    }
}
