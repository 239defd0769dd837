/*
 * Lists a device's recorded history by page, by date or by recording type, and deletes recordings.
 * Results come back through callbacks, not return values. Deletion can target given files or those
 * a config selects, and it can be cancelled by device id.
 */
package com.landalia.iotvideo.player.playback

import com.landalia.iotvideo.player.playback.entity.PlaybackFile

interface IPlaybackFile {

    /**
     * 分页获取录像列表
     */
    fun getFileList(cfg: PlaybackListCfg, callback: FileCallback)

    /**
     * 获取有录像的日期列表
     */
    fun getDateList(cfg: PlaybackListCfg, callback: DateCallback)

    /**
     * 获取录像类型列表
     */
    fun getRecTypeList(cfg: PlaybackListCfg, callback: FileCallback)

    /**
     * 删除指定的历史录像
     */
    fun deleteFiles(deviceId: String, files: Array<PlaybackFile>, callback: DeleteCallback)

    /**
     * 删除历史录像
     */
    fun deleteFiles(cfg: PlaybackListCfg, callback: DeleteCallback)

    /**
     * 取消删除历史录像
     */
    fun cancelDelete(deviceId: String)
}
