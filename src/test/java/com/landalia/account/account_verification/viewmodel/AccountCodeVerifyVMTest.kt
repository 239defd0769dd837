/*
 * Drives AccountCodeVerifyVM.skipMobileBind against a local BackendServer whose third-party
 * sign-up route answers code 0 with no account data. The account manager is initialized and
 * pointed at the server before the view model is created and called. The test then polls until the
 * route has been hit exactly once and loadDialogState holds 1.
 */
package com.landalia.account.account_verification.viewmodel

import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.app.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Signing up with a third-party account without binding a phone. */
@RunWith(RobolectricTestRunner::class)
class AccountCodeVerifyVMTest {

    /** The server answers the sign-up without an account: the loading dialog goes away. */
    @Test
    fun aSignUpAnsweredWithoutAnAccountEndsTheLoading() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        BackendServer().start().use { server ->
            server.route("/openapi/app/user/thirdRegist") { mapOf("code" to 0) }
            IoTAccountHttp.getAccountMgr().apply {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
            }
            val vm = AccountCodeVerifyVM()
            vm.skipMobileBind(4, "union-token", "phone-1", "CN")
            waitFor("sign-up answered") { server.requests("/openapi/app/user/thirdRegist") == 1 && vm.loadDialogState.value == 1 }
        }
    }
}
