/*
 * Gives a one-call entry point that wraps the factory, defaulting to the remote kind with an empty
 * local seed.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

import ai.butler.chat.StreamEvent2
import com.prinodex.kmpsaas.accountmgr.AccountMgr

/**
 * Remote is used unless a caller passes another kind.
 */
internal val defaultKind: CalriNixDataSourceKind = CalriNixDataSourceKind.REMOTE

internal fun create(
    accountMgr: AccountMgr,
    kind: CalriNixDataSourceKind = defaultKind,
    seed: Map<String, List<StreamEvent2>> = emptyMap(),
): CalriNixDataSource = CalriNixDataSourceFactory(
    accountMgr = accountMgr,
    kind = kind,
    localSeed = seed,
).createDataSource()
