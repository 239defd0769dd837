/*
 * Native side of list, date and delete requests. Each result is moved to the main thread through
 * ThreadSwitchKit and passed to whichever of the three optional callbacks this instance was built
 * with. A result whose callback slot is null is dropped. The constructor binds the instance under
 * the given native name.
 */
package com.landalia.iotvideo.player.playback

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.kits.ThreadSwitchKit
import com.landalia.iotvideo.player.playback.entity.PlaybackDate
import com.landalia.iotvideo.player.playback.entity.PlaybackDelResult
import com.landalia.iotvideo.player.playback.entity.PlaybackFile
import com.landalia.iotvideo.player.playback.entity.PlaybackPage

internal class InternalPlaybackCallback(private val fileCallback: FileCallback? = null,
                                        private val dateCallback: DateCallback? = null,
                                        private val deleteCallback: DeleteCallback? = null) : NativeBindAbility("InternalPlaybackCallbackJni") {
    
    init {
        // Runs at construction, so the native binding exists before the object is handed to any
        // native request.
        nCreate()
    }

    fun onReceiveFileData(
        pageIndex: Long,
        totalIndex: Long,
        error: ErrorInfo?,
        fileList: Array<PlaybackFile>?
    ) {
        ThreadSwitchKit.asyncRunInMainThread {
            // fileList may be null and is passed into PlaybackPage as is.
            val page = PlaybackPage(pageIndex, totalIndex, fileList)
            fileCallback?.onReceiveData(page, error)
        }
    }


    fun onReceiveRecTypeData(
        pageIndex: Long,
        totalIndex: Long,
        error: ErrorInfo?,
        fileList: Array<PlaybackFile>?
    ) {
        // Recording-type results go to the same fileCallback as file lists and arrive as a
        // PlaybackPage.
        ThreadSwitchKit.asyncRunInMainThread {
            val page = PlaybackPage(pageIndex, totalIndex, fileList)
            fileCallback?.onReceiveData(page, error)
        }
    }

    fun onReceiveDateData(error: ErrorInfo?, recordDates: LongArray?) {
        ThreadSwitchKit.asyncRunInMainThread {
            val list = mutableListOf<PlaybackDate>()
            // A null recordDates gives an empty list; otherwise each Long becomes one
            // PlaybackDate, in the same order.
            recordDates?.forEach {
                list.add(PlaybackDate(it))
            }
            dateCallback?.onReceiveData(list, error)
        }
    }

    fun onReceiveDeleteData(
        totalDelCnt: Int,
        totalFailCnt: Int,
        error: ErrorInfo?,
        delFailFiles: Array<PlaybackDelResult>?
    ) {
        ThreadSwitchKit.asyncRunInMainThread {
            // A null delFailFiles is replaced by an empty array, so the callback always gets a
            // non-null array.
            deleteCallback?.onReceiveData(delFailFiles ?: arrayOf(), totalDelCnt, totalFailCnt, error)
        }
    }

    private external fun nCreate()
}
