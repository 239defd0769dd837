/*
 * Ends a successful account flow on any StateViewModel. It logs and shows a short success toast,
 * then resets the account session.
 */
package com.prinodex.yooseecompose.features.account.impl.utils

import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.uiwidget.toast.ToastData
import com.prinodex.yooseecompose.features.account.api.AccountManager

import kotlin.time.Duration.Companion.milliseconds

internal suspend fun StateViewModel<*>.completeAuth(message: String) {
    GWLog.i("AccountFlowCompletion", "success toast requested: $message")
    // The calls run in order inside one suspend function, so resetSession starts only after
    // toastAwait returns.
    toastHandler.toastAwait(
        ToastData.StringToast(
            msg = message,
            displayDuration = 700.milliseconds
        )
    )
    // AccountManager is looked up from the DI container on each call, with no qualifier and no
    // parameters.
    PrinodexDi.container.get<AccountManager>(AccountManager::class, null, emptyDiParameters).resetSession()
}
