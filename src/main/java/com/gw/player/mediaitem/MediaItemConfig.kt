/*
 * Mutable settings passed to native code through MediaItemImpl.setConfig; by default the header
 * map is null and the numbers are zero.
 */
package com.gw.player.mediaitem

import java.util.HashMap

class MediaItemConfig {
    var httpHeader: HashMap<String, String>? = null
    var cacheSize: Int = 0
    var playableDuration: Long = 0
    var cacheDuration: Long = 0
}
