package com.prinodex.kmpbase.resource.text

import com.prinodex.kmpbase.resource.text.stringRes.LocalPrinodexStringRes
import com.prinodex.kmpbase.resource.text.stringRes.RemotePrinodexStringRes

/**
 * One store of texts by language and key; read returns null for a key it does not hold.
 */
interface PrinodexStringRes {
    fun read(language: String, key: String): String?

    companion object {
        /**
         * The text of [key] in [language]: the downloaded language pack first, then the texts
         * built into the app.
         */
        fun read(language: String = PrinodexLocale.current.toLanguage(), key: String): String? =
            RemotePrinodexStringRes.read(language, key) ?: LocalPrinodexStringRes.read(language, key)
    }
}
