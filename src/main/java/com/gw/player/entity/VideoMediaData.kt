/*
 * Rebuilds per-stream video metadata from the flat MediaData map, whose keys are a
 * VideoMediaDataKeys prefix followed by a stream id. videoFormat and videoRects each walk every
 * entry and take the suffix after the matching prefix as the stream id. They gather the fields
 * into one object per StreamInfo built from that id, so the values for one stream may arrive in
 * any order. Every matched value is cast to Long, so an entry of another type throws
 * ClassCastException.
 */
package com.gw.player.entity

import com.gw.player.constants.AVPixelFormat
import com.gw.player.constants.VideoCodecId

/**
 * 转换为视频格式相关信息的集合
 * 视频宽度，视频高度，视频编码格式等
 */
fun MediaData.videoFormat(): Map<StreamInfo, VideoFormat> {
    // Fields with no entry keep the VideoFormat defaults, for example codecId NONE and frameRate
    // 0. Every stream that had at least one matching key appears in the result, and other streams
    // are absent rather than defaulted.
    val formats = mutableMapOf<StreamInfo, VideoFormat>()
    map.forEach { (key, value) ->
        val streamId = when {
            key.startsWith(VideoMediaDataKeys.WIDTH) -> {
                key.removePrefix(VideoMediaDataKeys.WIDTH)
            }

            key.startsWith(VideoMediaDataKeys.HEIGHT) -> {
                key.removePrefix(VideoMediaDataKeys.HEIGHT)
            }

            key.startsWith(VideoMediaDataKeys.CODEC_ID) -> {
                key.removePrefix(VideoMediaDataKeys.CODEC_ID)
            }

            key.startsWith(VideoMediaDataKeys.FRAME_RATE) -> {
                key.removePrefix(VideoMediaDataKeys.FRAME_RATE)
            }

            key.startsWith(VideoMediaDataKeys.PIXEL_FORMAT) -> {
                key.removePrefix(VideoMediaDataKeys.PIXEL_FORMAT)
            }

            else -> {
                ""
            }
        }
        // Unrelated keys such as stream_num, and a key equal to a bare prefix like video_width_,
        // give an empty id and are skipped.
        if (streamId.isEmpty()) {
            return@forEach
        }
        val streamInfo = StreamInfo(streamId)
        // Looked up so that the several entries of one stream fill the same VideoFormat, and a
        // miss starts from defaults.
        var format = formats[streamInfo]
        if (format == null) {
            format = VideoFormat()
        }
        when {
            key.startsWith(VideoMediaDataKeys.WIDTH) -> {
                format.width = (value as Long).toInt()
            }

            key.startsWith(VideoMediaDataKeys.HEIGHT) -> {
                format.height = (value as Long).toInt()
            }

            key.startsWith(VideoMediaDataKeys.CODEC_ID) -> {
                format.codecId = VideoCodecId.transform((value as Long).toInt())
            }

            // The frame rate arrives multiplied by 1000, so 29970 becomes 29.97 and 25000 becomes
            // 25.0.
            key.startsWith(VideoMediaDataKeys.FRAME_RATE) -> {
                //*1000的缩放
                format.frameRate = (value as Long).toFloat() / 1000f
            }

            key.startsWith(VideoMediaDataKeys.PIXEL_FORMAT) -> {
                format.pixFmt = AVPixelFormat.transform((value as Long).toInt())
            }
        }
        formats[streamInfo] = format
    }
    return formats
}

/**
 * 转换为矩形集合(视频区域,裁剪区域等)
 */
fun MediaData.videoRects(): Map<StreamInfo, GwRect> {
    val rects = mutableMapOf<StreamInfo, GwRect>()
    map.forEach { (key, value) ->
        val streamId = when {
            key.startsWith(VideoMediaDataKeys.RECT_X) -> {
                key.removePrefix(VideoMediaDataKeys.RECT_X)
            }

            key.startsWith(VideoMediaDataKeys.RECT_Y) -> {
                key.removePrefix(VideoMediaDataKeys.RECT_Y)
            }

            key.startsWith(VideoMediaDataKeys.RECT_W) -> {
                key.removePrefix(VideoMediaDataKeys.RECT_W)
            }

            key.startsWith(VideoMediaDataKeys.RECT_H) -> {
                key.removePrefix(VideoMediaDataKeys.RECT_H)
            }

            else -> {
                ""
            }
        }
        if (streamId.isEmpty()) {
            return@forEach
        }
        // Rect fields are gathered per stream in the same way, and left and top come straight from
        // their own entries.
        var rect = rects[StreamInfo(streamId)]
        if (rect == null) {
            rect = GwRect()
        }
        when {
            key.startsWith(VideoMediaDataKeys.RECT_X) -> {
                rect.left = (value as Long).toInt()
            }

            key.startsWith(VideoMediaDataKeys.RECT_Y) -> {
                rect.top = (value as Long).toInt()
            }

            // Right is width plus the stream's x entry, wherever it sits in the map. With x=10,
            // w=100 gives right=110; a missing x counts as 0.
            key.startsWith(VideoMediaDataKeys.RECT_W) -> {
                rect.right = (value as Long).toInt() +
                    ((map[VideoMediaDataKeys.RECT_X + streamId] as Long?)?.toInt() ?: 0)
            }

            // Bottom likewise adds height to the stream's y entry.
            key.startsWith(VideoMediaDataKeys.RECT_H) -> {
                rect.bottom = (value as Long).toInt() +
                    ((map[VideoMediaDataKeys.RECT_Y + streamId] as Long?)?.toInt() ?: 0)
            }
        }
        rects[StreamInfo(streamId)] = rect
    }
    return rects
}
