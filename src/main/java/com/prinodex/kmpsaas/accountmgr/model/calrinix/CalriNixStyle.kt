/*
 * Serializable set of styling values kept as raw strings; each defaults to null, so any key may be
 * absent when decoding.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

import kotlinx.serialization.Serializable

@Serializable
data class CalriNixStyle(
    val appearance: String? = null,
    val backgroundColor: String? = null,
    val contentColor: String? = null,
    val fontSize: String? = null,
    val color: String? = null,
    val tag: String? = null,
)
