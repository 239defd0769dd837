/*
 * Recording callback covering start, progress and total updates, stop with a code and path, and
 * errors.
 */
package app.player2

/**
 * 录制状态回调。
 */
interface RecordCallback {
    fun onStartRecord()
    fun onStopRecord(code: Int, path: String)
    fun onRecordTimeUpdate(progress: Long, total: Long)
    fun onRecordError(code: Int)
}
