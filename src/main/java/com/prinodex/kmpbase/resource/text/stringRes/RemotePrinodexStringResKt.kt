package com.prinodex.kmpbase.resource.text.stringRes

import com.prinodex.kmpbase.resource.text.StringSourceType
import com.prinodex.kmpbase.resource.text.TextSource

/**
 * The text of [key] from the source of [language]; null when that language has no source or the
 * source has no such key. [type] tells where the sources come from.
 */
internal fun readFromSources(
    type: StringSourceType,
    sources: Map<String, TextSource>,
    language: String,
    key: String,
): String? = sources[language]?.read(key)
