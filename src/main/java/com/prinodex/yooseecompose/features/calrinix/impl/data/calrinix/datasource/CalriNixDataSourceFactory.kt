/*
 * Builds the chat data source for the configured kind, giving the account manager to the remote
 * variant and the seed scripts to the local one.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

import ai.butler.chat.StreamEvent2
import com.prinodex.kmpsaas.accountmgr.AccountMgr

internal class CalriNixDataSourceFactory(
    private val accountMgr: AccountMgr,
    private val kind: CalriNixDataSourceKind,
    private val localSeed: Map<String, List<StreamEvent2>>,
) {
    fun createDataSource(): CalriNixDataSource = when (kind) {
        CalriNixDataSourceKind.REMOTE -> AccountMgrCalriNixDataSource(accountMgr = accountMgr)
        CalriNixDataSourceKind.LOCAL -> CalriNixLocalDataSource(initialScripts = localSeed)
    }
}
