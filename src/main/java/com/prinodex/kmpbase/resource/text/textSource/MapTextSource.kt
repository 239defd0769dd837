/*
 * Serves text entries from a fixed in-memory map, and read returns null when the key is absent.
 */
package com.prinodex.kmpbase.resource.text.textSource

import androidx.compose.ui.text.intl.Locale
import com.prinodex.kmpbase.resource.text.TextSource

class MapTextSource(
    private val locale: Locale,
    private val map: Map<String, String>
) : TextSource {


    override fun containsKey(key: String): Boolean = map.containsKey(key)

    override fun read(key: String): String? = map[key]
}
