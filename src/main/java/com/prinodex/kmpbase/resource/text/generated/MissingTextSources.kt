package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource

/**
 * Languages whose texts do not ship with the app: they hold no key, so a read gives null and the
 * caller's fallback text shows.
 */
abstract class EmptyTextSource : TextSource {
    override fun containsKey(key: String): Boolean = false
    override fun read(key: String): String? = null
}

class ArTextSource : EmptyTextSource()
class ElTextSource : EmptyTextSource()
class FaTextSource : EmptyTextSource()
class JaTextSource : EmptyTextSource()
class KoTextSource : EmptyTextSource()
class UrTextSource : EmptyTextSource()
class ZhCnTextSource : EmptyTextSource()
class ZhHkTextSource : EmptyTextSource()
