/*
 * Contract for a download controller: start, pause, resume or cancel it, query its state, output
 * paths and errors, register a listener and set integer options.
 */
package com.gw.player.download

import com.gw.player.constants.DownloadState
import com.gw.player.entity.ErrorInfo
import com.gw.player.option.GwPlayerOption

interface IMediaDownloader {
    fun start()
    fun pause()
    fun resume()
    fun cancel()
    fun getDownloadState(): DownloadState
    fun setDownloadListener(listener: IMediaDownloadListener)
    fun getDownloadFilePath(): HashMap<Int, String>
    fun getErrorInfo(): ErrorInfo
    fun setIntOption(category: GwPlayerOption.Category, option: GwPlayerOption.Option, value: Int)
}
