/*
 * Builds the player's cache folder path by appending a subfolder to the platform cache directory.
 */
package com.prinodex.kmpbase.gwplayer

import com.prinodex.kmpbase.platform.filesystem.PlatformPaths

object GwPlayerPaths {
    fun avCacheDirectory(): String = PlatformPaths.cacheDirectory() + "/gwplayer"
}
