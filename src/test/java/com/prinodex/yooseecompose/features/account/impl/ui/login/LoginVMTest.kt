package com.prinodex.yooseecompose.features.account.impl.ui.login

import android.os.Looper
import app.account.store.AccountSettingsStore
import backend.AccountServer
import backend.BackendServer
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.CommonConfig
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.mmkv.createMMKVStore
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.core.data.di.AppInitInfo
import com.prinodex.yooseecompose.core.data.di.dataModule
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.FindPasswordSource
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.impl.AccountModule
import com.prinodex.yooseecompose.features.account.impl.ui.find_back_password.FindBackPasswordVM
import com.prinodex.yooseecompose.features.account.impl.ui.one_time_code_input.OneTimeCodeInputPageVM
import com.prinodex.yooseecompose.features.account.impl.ui.password_setting.PasswordSettingVM
import com.prinodex.yooseecompose.features.account.impl.ui.register.RegisterVM
import com.prinodex.yooseecompose.init.DistrictInitializerTask
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.hash.Md5
import java.util.concurrent.TimeUnit

/**
 * Signing in through the app's own login VM against the account backend stand-in: PrinodexDi as the app binds it
 * (dataModule + AccountModule), the account stored in Room and handed to AccountManager.
 */
@RunWith(RobolectricTestRunner::class)
class LoginVMTest {

    private val cn = District(District.Names("中国", "中國", "China"), 86, "CN")

    /** Collects the VM's fields as LoginPage does (collectAsState): they follow the state only while collected. */
    private val page = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() {
        // ConfigManager's refresh (LoginVM's login-type check) holds its lock through one 2 s delay after the answer:
        // let it end here, or a later test's sign-in waits on that lock.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        page.cancel()
        PrinodexDi.stop()
        CommonModule.commonConfig = null
    }

    private fun startWith(server: BackendServer): LoginVM {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        // As the app's start does (PlatformEnvironmentInitializerTask): the store is made at its first read, and once for the JVM.
        AccountSettingsStore.storeProvider = ::createMMKVStore
        CommonModule.commonConfig = CommonConfig(phoneUuid = "phone-1")
        val config = AccountMgrConfig(
            appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0) },
            baseUrl = server.baseUrl + "/",
            calriNixBaseUrl = server.baseUrl + "/",
            overSeaThirdLoginBaseUrl = server.baseUrl + "/",
            vasPlaybackBaseUrl = server.baseUrl + "/",
        )
        PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1")) + AccountModule.modules)
        // The account database outlives a test: start each one signed out.
        runBlocking { PrinodexDi.container.get(AccountInfoDao::class).clear() }
        val vm = LoginVM(cn) {}
        listOf(vm.accountType, vm.emailOrId, vm.phoneNumber, vm.district, vm.password, vm.errorDialogInfo)
            .forEach { flow -> page.launch { flow.collect {} } }
        return vm
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun signIn(vm: LoginVM, email: String, password: String) {
        vm.updateAccountType(AccountType.MAIL_ID)
        vm.updateEmailOrId(email)
        vm.updatePassword(password)
        shadowOf(Looper.getMainLooper()).idle()
        vm.startLogin()
    }

    @Test
    fun aUserSignsInWithEmailAndPassword() {
        BackendServer().start().use { server ->
            server.accounts.users += AccountServer.User(7, "ann@example.com", null, Md5.hash("secret123"), "CN", "Ann")
            val vm = startWith(server)
            signIn(vm, "ann@example.com", "secret123")

            val accounts = PrinodexDi.container.get(AccountManager::class)
            idleUntil { runBlocking { accounts.getLoginState()?.userInfo != null } }

            val stored = runBlocking { PrinodexDi.container.get(AccountInfoDao::class).getAccountInfo() }!!
            assertEquals("7", stored.loginInfo.accessId.rawValue())
            assertEquals("Ann", stored.userInfo?.nick?.rawValue())
        }
    }

    /**
     * A user registers by e-mail through the register, one-time code and password pages (the code read from the stand-in's
     * outbox, as from the mail), then signs in: another password is refused with the error dialog and stores no account,
     * the registered one signs in.
     */
    @Test
    fun aRegisteredUserSignsInWithItsPasswordOnly() {
        BackendServer().start().use { server ->
            val vm = startWith(server)
            DistrictInitializerTask.initialize(RuntimeConfig()) // the runtime's district step: the pages match the region in it
            var verified = 0
            RegisterVM(cn, emailOnly = true).apply {
                idleUntil { !uiState.value.isLoadingDefaultAccountType }
                updateAccount("bea@example.com")
                submitRegister { _, _, _ -> verified++ }
            }
            idleUntil { verified == 1 }
            val code = server.accounts.outbox.getValue("bea@example.com")
            OneTimeCodeInputPageVM(cn).verifyCode(AccountType.MAIL_ID, "bea@example.com", code = code) { verified++ }
            idleUntil { verified == 2 }
            PasswordSettingVM().apply {
                updatePassword("secret123")
                updateConfirmPassword("secret123")
                submitPassword(PasswordSettingData.Register(cn, AccountType.MAIL_ID, "bea@example.com", code))
            }
            val dao = PrinodexDi.container.get(AccountInfoDao::class)
            idleUntil { runBlocking { dao.getAccountInfo() } != null }
            runBlocking { dao.clear() } // signed out

            signIn(vm, "bea@example.com", "wrong-pass1")
            idleUntil { vm.errorDialogInfo.value.isNotEmpty() }
            assertTrue(vm.errorDialogInfo.value.isNotEmpty())
            assertNull(runBlocking { dao.getAccountInfo() })

            signIn(vm, "bea@example.com", "secret123")
            idleUntil { runBlocking { dao.getAccountInfo() } != null }
            assertEquals(server.accounts.users.single().accessId.toString(), runBlocking { dao.getAccountInfo() }!!.loginInfo.accessId.rawValue())
        }
    }

    /**
     * A user who forgot the password asks for a code on the find-password page (sent by e-mail, read from the stand-in's
     * outbox), checks it on the one-time code page and sets a new password: a wrong code sets none, the mailed one does,
     * and the new password signs in. A phone account resets its password with the code sent by SMS.
     */
    @Test
    fun aForgottenPasswordIsResetWithTheCodeSentToTheAccount() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(8, "cy@example.com", null, Md5.hash("old-pass1"), "CN", "Cy")
            server.accounts.users += user
            val vm = startWith(server)
            DistrictInitializerTask.initialize(RuntimeConfig()) // the page asks for a region, the runtime's default
            var sent = 0
            FindBackPasswordVM({ _, _, _ -> sent++ }, AccountType.MAIL_ID, "cy@example.com").sendVerifyCode()
            idleUntil { sent == 1 }
            val code = server.accounts.outbox.getValue("cy@example.com")
            var verified = false
            OneTimeCodeInputPageVM(cn).verifyCode(AccountType.MAIL_ID, "cy@example.com", code = code) { verified = true }
            idleUntil { verified }
            fun reset(type: AccountType, account: String, area: String, withCode: String) = PasswordSettingVM().apply {
                updatePassword("new-pass1")
                updateConfirmPassword("new-pass1")
                submitPassword(PasswordSettingData.FindPassword(type, account, area, withCode, FindPasswordSource.LOGIN_PAGE))
                idleUntil { !uiState.value.isSubmitting }
            }.uiState.value.resetPwdSuccess

            assertFalse(reset(AccountType.MAIL_ID, "cy@example.com", "", if (code == "000000") "111111" else "000000"))
            assertEquals(Md5.hash("old-pass1"), user.pwd)
            assertTrue(reset(AccountType.MAIL_ID, "cy@example.com", "", code))
            // A phone account's code comes by SMS, and its reset is the mobile one.
            val phoneUser = AccountServer.User(9, null, "13800000000", Md5.hash("old-pass1"), "CN", "Di")
            server.accounts.users += phoneUser
            FindBackPasswordVM({ _, _, _ -> sent++ }, AccountType.PHONE, "13800000000").sendVerifyCode()
            idleUntil { sent == 2 }
            assertTrue(reset(AccountType.PHONE, "13800000000", "86", server.accounts.outbox.getValue("13800000000")))
            assertEquals(Md5.hash("new-pass1"), phoneUser.pwd)

            signIn(vm, "cy@example.com", "new-pass1")
            idleUntil { runBlocking { PrinodexDi.container.get(AccountInfoDao::class).getAccountInfo() } != null }
            assertEquals("8", runBlocking { PrinodexDi.container.get(AccountInfoDao::class).getAccountInfo() }!!.loginInfo.accessId.rawValue())
        }
    }
}
