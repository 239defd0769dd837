/*
 * Declares no members beyond those inherited from IMediaItem.
 */
package com.gw.player.mediaitem

interface IMediaItemList: IMediaItem {
}
