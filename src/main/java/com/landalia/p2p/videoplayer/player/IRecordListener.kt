package com.landalia.p2p.videoplayer.player

interface IRecordListener {
    /**
     * 录像开始
     */
    fun onStartRecord()

    /**
     * 录像停止
     */
    fun onStopRecord(resultCode: Int, outputPath: String)

    /**
     * 录像出错
     */
    fun onRecordError(errorCode: Int)

    /**
     * 录像时长更新
     */
    fun onRecordTimeUpdate(recordLength: Long, recordSize: Long)
}
