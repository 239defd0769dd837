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

    /**
     * The same events with the record mode of the player; by default they go to the forms above.
     */
    fun onStartRecord(mode: Int) = onStartRecord()

    fun onStopRecord(resultCode: Int, outputPath: String, mode: Int) = onStopRecord(resultCode, outputPath)

    fun onRecordError(errorCode: Int, mode: Int) = onRecordError(errorCode)

    fun onRecordTimeUpdate(recordLength: Long, recordSize: Long, mode: Int) = onRecordTimeUpdate(recordLength, recordSize)
}
