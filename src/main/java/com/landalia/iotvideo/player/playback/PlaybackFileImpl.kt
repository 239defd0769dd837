/*
 * Implements IPlaybackFile over native code. Each request wraps the caller's callback in a new
 * InternalPlaybackCallback that fills just one callback slot. Listing files, dates and recording
 * types, and deleting by config, all go through one native entry point selected by the FileCmd
 * ordinal. For that call every PlaybackListCfg field is unpacked as an argument. Deleting an
 * explicit file array and cancelling a delete use their own native calls.
 */
package com.landalia.iotvideo.player.playback

import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.player.playback.entity.PlaybackFile
import logging.Logger2

class PlaybackFileImpl() : NativeBindAbility(), IPlaybackFile {
    companion object {
        private const val TAG = "PlaybackFileImpl"

        /**
         * The native side receives these ordinals, GET_FILE_LIST 0, GET_DATE_LIST 1, DELETE_FILES
         * 2 and GET_REC_TYPE_LIST 3, so reordering the entries changes which command is sent.
         */
        private enum class FileCmd {
            GET_FILE_LIST,
            GET_DATE_LIST,
            DELETE_FILES,
            GET_REC_TYPE_LIST
        }
    }

    init {
        // Creates the native counterpart when the object is built, before any request can be made.
        nCreate()
    }


    private external fun nCreate()

    private external fun nCancelDelete(deviceId: String)

    private external fun nDeleteFiles(
            deviceId: String,
            files: Array<PlaybackFile>,
            callback: InternalPlaybackCallback
    )

    /**
     * 执行[FileCmd]对应的命令，参数取自[PlaybackListCfg]
     */
    private external fun nExecuteCmd(
            nCmd: Int,
            deviceId: String,
            cameraId: Byte,
            startTime: Long,
            endTime: Long,
            pageIndex: Int,
            countPerPage: Int,
            filterType: String,
            recOpts: Long,
            ascendingOrder: Boolean,
            timeout: Long,
            protocolVersion: Int,
            callback: InternalPlaybackCallback
    )


    private fun executeCmd(nCmd: Int, cfg: PlaybackListCfg, callback: InternalPlaybackCallback) {
        // with(cfg) lets the fields be read by name; their order must match the nExecuteCmd
        // parameters exactly.
        with(cfg) {
            nExecuteCmd(
                    nCmd,
                    deviceId,
                    cameraId,
                    startTime,
                    endTime,
                    pageIndex,
                    countPerPage,
                    filterType,
                    recOpts,
                    ascendingOrder,
                    timeout,
                    protocolVersion,
                    callback
            )
        }
    }

    override fun getFileList(cfg: PlaybackListCfg, callback: FileCallback) {
        Logger2.info(TAG, "getFileList cfg=$cfg")
        // A new wrapper is made for every call, so concurrent requests keep their callbacks apart.
        executeCmd(FileCmd.GET_FILE_LIST.ordinal, cfg, InternalPlaybackCallback(fileCallback = callback))
    }

    override fun getDateList(cfg: PlaybackListCfg, callback: DateCallback) {
        executeCmd(FileCmd.GET_DATE_LIST.ordinal, cfg, InternalPlaybackCallback(dateCallback = callback))
    }

    override fun getRecTypeList(cfg: PlaybackListCfg, callback: FileCallback) {
        // Recording-type results are delivered through fileCallback as a PlaybackPage.
        executeCmd(FileCmd.GET_REC_TYPE_LIST.ordinal, cfg, InternalPlaybackCallback(fileCallback = callback))
    }

    override fun deleteFiles(deviceId: String, list: Array<PlaybackFile>, callback: DeleteCallback) {
        // Deletes the given files directly, without going through the command path and
        // PlaybackListCfg.
        nDeleteFiles(deviceId, list, InternalPlaybackCallback(deleteCallback = callback))
    }

    override fun deleteFiles(cfg: PlaybackListCfg, callback: DeleteCallback) {
        executeCmd(FileCmd.DELETE_FILES.ordinal, cfg, InternalPlaybackCallback(deleteCallback = callback))
    }

    override fun cancelDelete(deviceId: String) {
        // Only the device id is passed, so the cancel is not tied to any one delete callback.
        nCancelDelete(deviceId)
    }
}
