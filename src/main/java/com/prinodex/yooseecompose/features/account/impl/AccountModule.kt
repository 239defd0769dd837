/*
 * Exposes the account feature's DI bindings: the AccountImpl object serves as AccountManager, and
 * DistrictLookup is registered as a single shared instance that the confirm-associated-account
 * route reads.
 */
package com.prinodex.yooseecompose.features.account.impl

import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.diModule
import com.prinodex.yooseecompose.features.account.api.AccountManager
import thirdlogin.DistrictLookup

object AccountModule {
    val modules: List<DiModule>
        get() = buildList {
            add(accountModule)
        }

    private val accountModule = diModule {
        single(AccountManager::class, null) { AccountImpl }
        single(DistrictLookup::class, null) { DistrictLookup() }
    }
}
