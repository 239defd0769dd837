/*
 * Holds a fetched language pack: its version and key-to-text entries.
 */
package com.prinodex.kmpbase.resource.text.stringRes

data class IRemotei18nInfo(
    val version: String,
    val keyAndString: Map<String, String>,
)
