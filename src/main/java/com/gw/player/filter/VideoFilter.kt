/*
 * Exposes IVideoFilter by forwarding every call to its own new VideoFilterImpl.
 */
package com.gw.player.filter

/**
 * 视频过滤器
 * @see VideoFilterImpl 这里是VideoFilter的静态代理
 */
class VideoFilter private constructor(videoFilter: IVideoFilter) :
    IVideoFilter by videoFilter {
    constructor() : this(VideoFilterImpl())
}
