/*
 * Maps built-in device command names to the integer codes held in cmd, covering network
 * configuration, playback control, file download, thumbnails, deletion and device state
 * notifications.
 */
package com.prinodex.kmpbase.iotvideo.message

enum class BuiltInCmd(val cmd: Int) {
    /**
     * 网络配网
     */
    AP_NET_CONFIG(6),

    PLAYBACK_GET_LIST_V1(0),

    PLAYBACK_PAUSE(1),

    PLAYBACK_RESUME(2),

    PLAYBACK_SEEK(3),

    PLAYBACK_STREAM_BEGIN(4),

    PLAYBACK_GET_LIST_V2V3(16),

    @Suppress("SpellCheckingInspection")
    PLAYBACK_END_OF_FILE(17),

    PLAYBACK_GET_DATE_LIST(18),

    DOWNLOAD_FILE_INFO(19),

    DOWNLOAD_CANCEL(20),

    DOWNLOAD_REQUEST(21),

    DOWNLOAD_EXCEPTION(22),

    DOWNLOAD_FILE_DATA(23),

    PLAYBACK_SPEED(24),

    PLAYBACK_STRATEGY(25),

    THUMBNAIL_REQUEST(26),

    THUMBNAIL_CANCEL(27),

    DELETE_PLAYBACK_FILES(28),

    CANCEL_DELETE_FILES(29),

    /**
     * Declared out of numeric order, so ordinal differs from cmd; look commands up by cmd, never
     * by ordinal.
     */
    SET_VIDEO_DEFINITION(5),

    VIEWER_NUMBER_CHANGED(48),

    TALKER_NUMBER_CHANGED(49),

    MICROPHONE_STATE_CHANGE(50),

    CAMERA_STATE_CHANGE(80),

    INVALID(255),
}
