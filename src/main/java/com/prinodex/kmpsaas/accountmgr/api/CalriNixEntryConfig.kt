package com.prinodex.kmpsaas.accountmgr.api

// region code

data class CalriNixEntryConfig(
    val enabled: Boolean,
    val iconUrl: String? = null,
)

// endregion code
