/*
 * Keys of the MediaData map; the ones ending in an underscore are prefixes that videoFormat and
 * videoRects complete with a stream id.
 */
package com.gw.player.entity

object VideoMediaDataKeys {
    const val STREAM_NUM = "stream_num"
    const val VIEW_NUM = "view_num"
    const val WIDTH = "video_width_"
    const val HEIGHT = "video_height_"
    const val CODEC_ID = "video_codec_id_"
    const val FRAME_RATE = "video_frame_rate_"
    const val PIXEL_FORMAT = "video_pixel_format_"
    const val RECT_X = "rect_x_"
    const val RECT_Y = "rect_y_"
    const val RECT_W = "rect_w_"
    const val RECT_H = "rect_h_"
}
