/*
 * Key lookup contract for one language's strings; read may return null.
 */
package com.prinodex.kmpbase.resource.text

interface TextSource {
    fun containsKey(key: String): Boolean
    fun read(key: String): String?
}
