/*
 * Serves text entries from a key-value store named from language and scope. update writes a
 * string, read and containsKey look keys up, and clearAll empties the store.
 */
package com.prinodex.kmpbase.resource.text.textSource

import com.prinodex.kmpbase.mmkv.MMKVStore
import com.prinodex.kmpbase.resource.text.TextSource

class MMKVTextSource(
    language: String, scope: String,
    createMMKVStore: (String) -> MMKVStore,
    // Derived from language and scope when no id is given
    mmkvId: String = (language + scope).trim()
) : TextSource {


    /**
     * With language "en" and scope "home", the default id makes the store name
     * "RemoteLanguage_enhome".
     */
    private val mmkvStore: MMKVStore = createMMKVStore("RemoteLanguage_$mmkvId")

    fun update(key: String, value: String) {
        mmkvStore.encodeString(key, value)
    }

    override fun containsKey(key: String): Boolean = mmkvStore.containsKey(key)

    fun clearAll() = mmkvStore.clearAll()

    override fun read(key: String): String? {
        if (mmkvStore.containsKey(key)) {
            return mmkvStore.decodeString(key)
        } else {
            return null
        }
    }
}
