/*
 * Reads text from the language sources generated into the build: first by language, then by key,
 * with null when either is missing.
 */
package com.prinodex.kmpbase.resource.text.stringRes

import com.prinodex.kmpbase.resource.text.StringSourceType
import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.PrinodexStringRes
import com.prinodex.kmpbase.resource.text.loadGeneratedTextSources

object LocalPrinodexStringRes : PrinodexStringRes {
    /**
     * Loaded once, when the object is first used.
     */
    private val textSource: Map<String, TextSource> = loadGeneratedTextSources()

    override fun read(language: String, key: String): String? {
        return readFromSources(
            StringSourceType.LOCAL,
            textSource,
            language,
            key
        )
    }

}
