/*
 * Public facade that delegates every IMediaItem call to a MediaItemImpl built from a Context.
 */
package com.gw.player.mediaitem

import android.content.Context

class MediaItem private constructor(
    item: IMediaItem,
) : IMediaItem by item {
    constructor(context: Context): this(MediaItemImpl(context))
}
