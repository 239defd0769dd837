/*
 * Carries one release's download, hash, size and update-flag data as a serializable record.
 */
package com.prinodex.kmpsaas.accountmgr.entities

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding skip absent keys, leaving those fields null instead of failing.
 */
@Serializable
data class TMSVersionData (
    val downloadUrl: String? = null,
    val fileHash: String? = null,
    val fileSize: Int? = null,
    val forceUpdate: Boolean? = null,
    val hasUpdate: Boolean? = null,
    val releaseId: Int? = null,
    val releaseStatus: String? = null,
    val releaseType: String? = null,
    val versionCode: String? = null,
    val isBeta: Boolean? = null,
)
