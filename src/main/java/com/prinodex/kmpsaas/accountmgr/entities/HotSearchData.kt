/*
 * Serializable, mutable holder pairing an integer disable value with a list of strings.
 */
package com.prinodex.kmpsaas.accountmgr.entities

import kotlinx.serialization.Serializable

@Serializable
data class HotSearchData(var disable: Int, var list:List<String>)
