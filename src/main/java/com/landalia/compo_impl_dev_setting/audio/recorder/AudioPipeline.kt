/*
 * Declares what an audio pipeline implementation exposes: setters for title, gain and output path,
 * start and stop, per-buffer sample processing, byte output and error reporting.
 */
package com.landalia.compo_impl_dev_setting.audio.recorder

interface AudioPipeline {

    fun setTitle(title: String)

    fun setGain(gain: Int)

    fun setOutputPath(path: String)

    fun start()

    fun process(data: ShortArray, read: Int): ShortArray

    fun stop()

    fun writeData(data: ByteArray)

    fun reportError(code: Int, message: String)

}
