/*
 * Builds an MMKVStore for an ID by constructing MMKVStoreImpl with it.
 */
@file:JvmName("MMKVKt")

package com.prinodex.kmpbase.mmkv

fun createMMKVStore(
    mmapID: String,
): MMKVStore = MMKVStoreImpl(mmapID)
