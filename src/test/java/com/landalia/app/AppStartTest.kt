package com.landalia.app

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventActivity
import com.landalia.lib_gpush.service.FcmPushService
import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import androidx.fragment.app.FragmentActivity
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import androidx.databinding.DataBindingUtil
import com.prinodex.impl_main.databinding.FragmentSettingBinding
import android.net.Uri
import android.content.pm.PackageInfo
import com.linecorp.linesdk.auth.LineLoginApi
import android.os.Bundle
import com.prinodex.wxapi.WXEntryActivity
import util.pkg.PackageUtils
import com.tencent.mm.opensdk.channel.a.b as WeChatChecksum
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlin.math.roundToInt
import android.os.Looper
import com.landalia.impl_webview.ui.activity.WebViewActivity
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.landalia.account.account_info.AccountInfoActivity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.landalia.res_shared.R
import com.prinodex.impl_main.R as MainR
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.componentlocator.ServiceLocator
import app.gw.GSpecialEventManager
import app.setup.ComposeRuntimeSetup
import app.url.DefaultServerUrls
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import app.videosdk.VideoSdkManager
import backend.AccountServer
import backend.BackendServer
import com.fenrevo.iotvideo.http.utils.HttpUtils
import com.landalia.account.modify_bind_account.ModifyBindAccountActivity
import com.landalia.account.widget.AccountInputLayout
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.api_backstage_task.api.ICrashInitApi
import com.landalia.user_center.feedback.LaunchFeedbackActivity
import app.account.Account
import app.account.model.AccountInfoEntity
import com.landalia.account.datasync.toRequest
import android.widget.CheckBox
import android.widget.EditText
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.init.IoTVideoInitializerState
import com.landalia.iotvideo.TCameraStandIn
import com.cydara.entity.LoginResult
import com.google.gson.Gson
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl
import login.LoginSucceededUtils
import com.landalia.account.login.CMPLoginActivity
import com.landalia.account.login.LoginActivity
import com.landalia.common.CommonDialog
import com.landalia.ui.activity.KillProgressActivity
import com.landalia.account.private_policy.PrivacyPolicyDialog
import com.landalia.activity.LogoActivity
import com.landalia.api_debug.api.IDebugApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.ui.MainActivity
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import org.junit.After
import errors.ErrorCodeUtils
import zb.ToastCallbackManager
import org.junit.Before
import com.landalia.impl_backstage_task.BackstageTaskManager
import app.netconfig.LocalNetSearchProcessor
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import util.hash.Md5
import app.message2.MessageCenter
import com.landalia.p2p.GwCameraStandIn
import db.message.SystemMessageDao
import org.json.JSONObject
import web.url.HostUrls
import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import app.app.AppBuildInfo
import app.locale2.LocaleUtils
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.database_shared.WritableDatabaseProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.TimeUnit

/** The program's start: PrinodexApplication runs the main-process start-up, then the launcher asks for consent and goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class AppStartTest {

    /** A sign-in starts the background LAN search: it searches this machine, not the network. */
    @Before
    fun searchThisMachine() {
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!!
    }

    @After
    fun stop() {
        signOutAndStop()
        // The G camera a sign-in held stays in the contact table: the next test's account of the same id would list it.
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("7654321"))
    }

    @Test
    fun firstRunAsksForConsentThenOpensTheLogin() {
        val logo = consentFromTheLauncher()

        assertEquals(CMPLoginActivity::class.java.name, shadowOf(logo).nextStartedActivity.component!!.className)
    }

    /** After the consent, the statistics layer (SensorsData, started by StatisticsInitializer) sends the app's events with the phone's
     *  region and the app version to its collector (the code names no setting for its address: the test points it at the stand-in). */
    @Test
    fun afterTheConsentTheStatisticsAreSentWithTheCommonProperties() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
            consentFromTheLauncher()
            SensorsDataAPI.sharedInstance().setServerUrl(server.baseUrl + "/sa")

            // The library keeps the events it could not send before (earlier tests' starts) and sends them too: this test's is marked.
            val mark = System.nanoTime().toString()
            SA.trackWithProperties("UI_APP_CLICK", mapOf("mark" to mark))
            SensorsDataAPI.sharedInstance().flush()
            fun ours() = server.saCollector.events.firstOrNull { it["event"]?.asString == "UI_APP_CLICK" && it.getAsJsonObject("properties")["mark"]?.asString == mark }
            waitFor("statistics") { ours() != null }
            val properties = ours()!!.getAsJsonObject("properties")
            assertEquals(LocaleUtils.getCountryCode(), properties["phone_region"].asString)
            assertEquals(AppBuildInfo.versionName, properties["app_version"].asString)
        }
    }

    /** A user signs in with email and password on the login screen the launcher opens: the main screen shows its tabs and the "Me" tab
     *  the account and its coins; signing out on the account page returns to the login screen and ends the session on the server. */
    @Test
    fun aSignInOpensTheMainScreenWithItsTabs() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(7, "ann@example.com", null, Md5.hash("secret123"), "CN", "Ann")
            server.accounts.users += user.apply { coins = 30 }
            val signedIn = user.accessToken
            val main = signInWithEmail(server, "ann@example.com", "secret123")
            val app = RuntimeEnvironment.getApplication()
            // The IoT account client signs its requests with the signed-in account's access.
            assertEquals(user.accessId.toString(), ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().accessId)
            val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().also { mainPages += it }.get()
            ShadowLooper.idleMainLooper()
            val tabs = activity.findViewById<TabLayout>(MainR.id.tab_main)!!
            val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(MainR.id.lower_main_tv)!!.text.toString() }
            assertEquals(listOf(R.string.main_tab_dev_list, R.string.main_tab_smart_guard, R.string.main_tab_personal).map(activity::getString), labels)
            // The day's first main screen renews the account's access token, and the app keeps the new one.
            waitFor("token renewed") { user.accessToken != signedIn && AccountSPApiImpl.getInstance().activeAccountInfo?.iotVideoAccessToken == user.accessToken }
            // The "Me" tab shows the signed-in account's nickname.
            tabs.getTabAt(2)!!.select()
            waitFor("Me tab") { activity.findViewById<TextView>(MainR.id.iv_manage_indicator)?.text?.toString() == "Ann" }
            // Its coins as the server keeps them.
            val me = DataBindingUtil.findBinding<FragmentSettingBinding>(activity.findViewById(MainR.id.iv_manage_indicator)!!)!!
            waitFor("coins") { me.rlCoins.visibility == View.VISIBLE && me.tvCoins.text.toString() == "30" }
            val session = user.accessToken
            // Signed in, the launcher goes straight to the main screen.
            val logo = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            assertEquals(MainActivity::class.java.name, shadowOf(logo).nextStartedActivity.component!!.className)
            // Signing out on the account page (the Me tab's account row) clears the account and opens the login screen.
            activity.findViewById<View>(MainR.id.fl_message)!!.performClick()
            val accountPage = Robolectric.buildActivity(AccountInfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            accountPage.findViewById<View>(com.landalia.compo_impl_account.R.id.btn_logout)!!.performClick()
            var relogin: Intent? = null
            waitFor("signed out") { relogin = relogin ?: shadowOf(app).nextStartedActivity; relogin != null && AccountSPApiImpl.getInstance().activeAccountInfo == null }
            assertEquals(CMPLoginActivity::class.java.name, relogin!!.component!!.className)
            // The server ended the session: a request with its token is refused.
            waitFor("session ended") { server.requests("/openapi/app/user/logout") == 1 }
            val client = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().apply { setAccessInfo(user.accessId.toString(), session) }
            assertTrue(runBlocking { client.httpService.userInfoQuery().first { it !is HttpAction.Loading } } is HttpAction.Fail)
        }
    }

    /** A user whose account holds a G camera signs in: the sign-in registers the G SDK, and the device list shows the camera online. */
    @Test
    fun aSignInRegistersTheGSdkAndTheListShowsTheGCameraOnline() {
        BackendServer().start().use { server ->
            val list = signInWithGCamera(server, "7654321").first.get().findViewById<RecyclerView>(com.landalia.impl_dev_list.R.id.rcv_dev_list)!!
            fun row(id: Int): View? {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                return list.findViewById(id)
            }
            waitFor("row") { (row(com.landalia.impl_dev_list.R.id.n0) as TextView?)?.text?.toString() == "Garden" }
            assertEquals(View.GONE, row(com.landalia.impl_dev_list.R.id.R)!!.visibility) // no offline label
        }
    }

    /** A system message the P2P server sends the signed-in user (a message-center topic) is kept among the user's messages. */
    @Test
    fun aSystemMessageOfTheGSdkIsKept() {
        BackendServer().start().use { server ->
            signInWithGCamera(server, "7654321")
            val content = JSONObject(mapOf("topicVersion" to "1", "showOption" to "0", "optOption" to "0", "pageIndex" to "0", "url" to "",
                "topicType" to "1", "title" to "Service notice", "summary" to "", "content" to "The service pauses tonight."))
            assertTrue(GwCameraStandIn.sendSystemMessage(4101, content.toString()))
            val user = ServiceLocator.getInstance().getService(AccountSPApi::class.java)!!.userId
            waitFor("message kept") { SystemMessageDao.loadMessages(RuntimeEnvironment.getApplication(), user).any { it.title == "Service notice" } }
            MessageCenter.messages.clear()
        }
    }

    /** A phone's screen, where the login screen's third-party buttons fit (Robolectric's default screen lays them out of view). */
    private companion object { const val PHONE_SCREEN = "w411dp-h891dp" }

    /** The login screen the launcher opens, with the app [packageName] (LINE or WeChat) installed, so that its button shows, last:
     *  that button, past the terms. */
    private fun pressThirdButton(packageName: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName })
        val login = Robolectric.buildActivity(CMPLoginActivity::class.java, shadowOf(consentFromTheLauncher()).nextStartedActivity).setup()
            .also { loginPages += it }.get()
        fun node(text: String) = nodes(login).firstOrNull { text in texts(it) }
        val iconSize = (42 * login.resources.displayMetrics.density).roundToInt()
        fun thirdButtons() = nodes(login).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).isEmpty() && it.size.width == iconSize }
        // Google, Facebook, then LINE (as it is installed), once the installed apps are known: Robolectric draws no frame, so a
        // layout pass places them.
        waitFor("third-party buttons") { (login.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0).requestLayout(); thirdButtons().size == 3 }
        thirdButtons().last().config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("terms") { node("Agree and Continue") != null }
        node("Agree and Continue")!!.config[SemanticsActions.OnClick].action!!.invoke()
        return login
    }

    /** The login screen's LINE button asks the LINE app, which answers for the LINE user [lineUser]. */
    private fun signInWithLine(lineUser: String): Activity {
        val login = pressThirdButton("jp.naver.line.android")
        var asked: Intent? = null
        waitFor("LINE asked") { asked = asked ?: shadowOf(login).nextStartedActivityForResult?.intent; asked != null }
        assertEquals("jp.naver.line.android", asked!!.`package`)
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, LineLoginApi.loginAnswer(lineUser))
        return login
    }

    /** A user whose account is linked to LINE signs in with the login screen's LINE button: the main screen opens with that account. */
    @Test
    @Config(qualifiers = PHONE_SCREEN)
    fun aLinkedLineUserSignsInWithTheLineButton() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(11, "eve@example.com", null, Md5.hash("secret123"), "CN", "Eve").apply { thirdIds[5] = "eve-line" }
            server.accounts.users += user
            val app = accountHostAt(server)

            signInWithLine("eve-line")

            waitFor("main screen") { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
            assertEquals(user.accessId.toString(), ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().accessId)
        }
    }

    /** A user whose account is linked to WeChat signs in with the login screen's WeChat button: the WeChat SDK asks the WeChat app,
     *  whose answer (the user's authorization code, through WXEntryActivity) signs that account in. */
    @Test
    @Config(qualifiers = PHONE_SCREEN)
    fun aLinkedWeChatUserSignsInWithTheWeChatButton() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(14, "joy@example.com", null, Md5.hash("secret123"), "CN", "Joy").apply { thirdIds[1] = "joy-code" }
            server.accounts.users += user
            val app = accountHostAt(server)

            pressThirdButton("com.tencent.mm")
            waitFor("WeChat asked") { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.packageName == "com.tencent.mm" } }
            val answer = Bundle().also { SendAuth.Resp().apply { code = "joy-code" }.toBundle(it) }
            Robolectric.buildActivity(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", "answer").putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", WeChatChecksum.a("answer", 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)).setup()

            waitFor("main screen") { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
            assertEquals(user.accessId.toString(), ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().accessId)
        }
    }

    /** On the link page: the account and password given, its "Sign In and Link LINE Account" button. */
    private fun linkOnTheLinkPage(login: Activity, account: String, password: String) {
        waitFor("fields") { nodes(login).count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 }
        val (accountField, passwordField) = nodes(login).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        accountField.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(account))
        passwordField.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(password))
        shadowOf(Looper.getMainLooper()).idle()
        nodes(login).first { texts(it).any { t -> t.contains("LINE") } && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A LINE user not linked yet: the app asks to link an account; linking the user's account (its mobile and password, the page being phone-only here) signs it
     *  in, and the server keeps the link. */
    @Test
    @Config(qualifiers = PHONE_SCREEN)
    fun aNewLineUserLinksAnExistingAccount() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(12, "fay@example.com", "13800000012", Md5.hash("secret123"), "CN", "Fay")
            server.accounts.users += user
            val app = accountHostAt(server)

            val login = signInWithLine("fay-line")

            fun node(text: String) = nodes(login).firstOrNull { text in texts(it) }
            waitFor("link page") { node("Link Existing Account") != null }
            node("Link Existing Account")!!.config[SemanticsActions.OnClick].action!!.invoke()
            linkOnTheLinkPage(login, "13800000012", "secret123")

            waitFor("main screen") { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
            assertEquals("fay-line", user.thirdIds[5])
        }
    }

    /** The link page's refusals: a wrong password shows the server's error and links nothing; an account linked to another LINE
     *  user asks first, and confirming moves the link to this one and signs in. */
    @Test
    @Config(qualifiers = PHONE_SCREEN)
    fun theLinkPageRefusesAWrongPasswordAndAsksBeforeRelinking() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(13, "hal@example.com", "13800000013", Md5.hash("secret123"), "CN", "Hal").apply { thirdIds[5] = "old-line" }
            server.accounts.users += user
            val app = accountHostAt(server)
            val login = signInWithLine("new-line")
            fun node(text: String) = nodes(login).firstOrNull { text in texts(it) }
            waitFor("link page") { node("Link Existing Account") != null }
            node("Link Existing Account")!!.config[SemanticsActions.OnClick].action!!.invoke()

            linkOnTheLinkPage(login, "13800000013", "wrong1234")
            waitFor("wrong password") { node("Incorrect account or password") != null }
            assertEquals("old-line", user.thirdIds[5])

            Thread.sleep(500) // the button takes one tap in half a second
            linkOnTheLinkPage(login, "13800000013", "secret123")
            waitFor("relink prompt") { node("Confirm") != null }
            assertEquals("old-line", user.thirdIds[5])
            node("Confirm")!!.config[SemanticsActions.OnClick].action!!.invoke()
            waitFor("main screen") { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
            assertEquals("new-line", user.thirdIds[5])
        }
    }

    /** A LINE user new to the app, in a region the server places the phone's address in: "Continue as New User" and a password
     *  make a new account, signed in, which the server keeps linked to that LINE user. */
    @Test
    @Config(qualifiers = PHONE_SCREEN)
    fun aNewLineUserSignsUpDirectly() {
        BackendServer().start().use { server ->
            server.accounts.ipRegion = "US"
            val app = accountHostAt(server)

            val login = signInWithLine("gus-line")

            fun node(text: String) = nodes(login).firstOrNull { text in texts(it) }
            waitFor("confirm page") { node("Continue as New User") != null }
            node("Continue as New User")!!.config[SemanticsActions.OnClick].action!!.invoke()
            waitFor("password page") { nodes(login).count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 }
            nodes(login).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
                .forEach { it.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("secret123")) }
            shadowOf(Looper.getMainLooper()).idle()
            node("Done")!!.config[SemanticsActions.OnClick].action!!.invoke()

            waitFor("main screen") { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
            val user = server.accounts.users.single()
            assertEquals("gus-line", user.thirdIds[5])
            assertEquals(Md5.hash("secret123"), user.pwd)
            assertEquals(user.accessId.toString(), ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().accessId)
        }
    }

    /** A LINE user new to the app whose address the server places in another region than the phone's: the region confirm page
     *  says so and confirms nothing until the user picks a region; the new account is made in the region picked. */
    @Test
    @Config(qualifiers = PHONE_SCREEN)
    fun aNewLineUserInAnotherRegionConfirmsTheRegionFirst() {
        BackendServer().start().use { server ->
            server.accounts.ipRegion = "JP"
            val app = accountHostAt(server)

            val login = signInWithLine("ivy-line")

            fun node(text: String) = nodes(login).firstOrNull { text in texts(it) }
            waitFor("confirm page") { node("Continue as New User") != null }
            // The sign-up keeps the region picked as the default one: the next test's is the phone's again.
            val phoneRegion = DistrictManager.defaultDistrict.value!!
            try {
                node("Continue as New User")!!.config[SemanticsActions.OnClick].action!!.invoke()
                waitFor("region mismatch") { node("Select your current location to proceed with sign-up or sign-in.") != null }
                assertTrue(SemanticsProperties.Disabled in node("Confirm")!!.config)
                node("Select Country/Region")!!.config[SemanticsActions.OnClick].action!!.invoke()
                waitFor("region list") { nodes(login).any { it.config.getOrNull(SemanticsActions.SetText) != null } }
                nodes(login).single { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Japan"))
                waitFor("Japan") { node("Japan") != null }
                node("Japan")!!.config[SemanticsActions.OnClick].action!!.invoke()
                waitFor("region picked") { node("Japan +81") != null && SemanticsProperties.Disabled !in node("Confirm")!!.config }
                node("Confirm")!!.config[SemanticsActions.OnClick].action!!.invoke()
                waitFor("password page") { nodes(login).count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 }
                nodes(login).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
                    .forEach { it.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("secret123")) }
                shadowOf(Looper.getMainLooper()).idle()
                node("Done")!!.config[SemanticsActions.OnClick].action!!.invoke()

                waitFor("main screen") { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
                val user = server.accounts.users.single()
                assertEquals("ivy-line", user.thirdIds[5])
                assertEquals("JP", user.regRegion)
            } finally {
                DistrictManager.saveDefaultDistrict(phoneRegion)
            }
        }
    }

    /** A new user signs up with an e-mail on the login screen: the region the server places the phone in confirmed, the code mailed
     *  to the address and a password make the account in that region, and the app ends signed in to it on the main screen. */
    @Test
    fun anEmailRegistrationEndsSignedInOnTheMainScreen() {
        BackendServer().start().use { server ->
            server.accounts.ipRegion = "US"
            val app = accountHostAt(server)
            val login = Robolectric.buildActivity(CMPLoginActivity::class.java, shadowOf(consentFromTheLauncher()).nextStartedActivity).setup()
                .also { loginPages += it }.get()
            // A button is tapped once it is enabled: the region page's Confirm waits for the region the server places the phone in.
            fun tap(text: String) {
                fun button() = nodes(login).firstOrNull { text in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in it.config }
                waitFor(text) { button() != null }
                button()!!.config[SemanticsActions.OnClick].action!!.invoke()
            }
            fun fill(vararg values: String) {
                waitFor("${values.size} fields") { nodes(login).count { it.config.getOrNull(SemanticsActions.SetText) != null } == values.size }
                nodes(login).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
                    .forEachIndexed { i, field -> field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(values[i])) }
                shadowOf(Looper.getMainLooper()).idle()
            }
            tap("Create Account")
            tap("Confirm")
            fill("new@example.com")
            tap("Create Account")
            tap("Agree and Continue")
            waitFor("code page") { nodes(login).any { "Please enter the verification code" in texts(it) } }
            fill(server.accounts.outbox["new@example.com"]!!)
            fill("secret123", "secret123")
            tap("Done")

            var main: Intent? = null
            waitFor("main screen") { main = main ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }; main != null }
            val user = server.accounts.users.single()
            assertEquals("US", user.regRegion)
            assertFalse(Robolectric.buildActivity(MainActivity::class.java, main).setup().also { mainPages += it }.get().isFinishing)
            assertEquals(user.accessId.toString(), AccountSPApiImpl.getInstance().activeAccountInfo?.iotVideoAccessId)
        }
    }

    /** An FCM alarm push of camera 1234567, about its event [evtId] of an hour ago, reaches the phone, and the user taps its
     *  notification: the launcher it opens runs. */
    private fun tapAnAlarmPush(evtId: String) {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupService(FcmPushService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm").addData("push_type", "DevAlmTrg")
            .addData("push_data", """{"DevId":1234567,"EvtId":"$evtId","TrgTime":${System.currentTimeMillis() / 1000 - 3600},"TrgType":2}""").build())
        shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.last().contentIntent.send()
        Robolectric.buildActivity(LogoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
    }

    /** No login page opens over the main screen that an e-mail sign-in opens, nor when the user then taps a push. */
    @Test
    fun noLoginPageOpensOverASignedInSession() {
        BackendServer().start().use { server ->
            server.accounts.users += AccountServer.User(15, "kim@example.com", null, Md5.hash("secret123"), "CN", "Kim")
            val main = Robolectric.buildActivity(MainActivity::class.java, signInWithEmail(server, "kim@example.com", "secret123")).setup()
                .also { mainPages += it }
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
            tapAnAlarmPush("")

            val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
            assertEquals(emptyList<Intent>(), started.filter { it.component?.className == CMPLoginActivity::class.java.name })
            assertFalse(main.get().isFinishing)
        }
    }

    /** A signed-in user taps an FCM alarm push about a camera's event: the event is asked of the cloud and its page opens. */
    @Test
    fun anAlarmPushTappedWhileSignedInOpensItsEvent() {
        BackendServer().start().use { server ->
            val start = System.currentTimeMillis() / 1000 - 3600
            server.vasPlayback.event("1234567", "evt-1", start, start + 10)
            mainPages += restartSignedIn(server, AccountServer.User(16, "lee@example.com", null, Md5.hash("secret123"), "CN", "Lee"))
            // The IoT account client's host, which the start takes from the debug host settings.
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().setBaseUrl(server.baseUrl)

            tapAnAlarmPush("evt-1")

            var event: Intent? = null
            waitFor("event page") { event = event ?: generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == GuardEventActivity::class.java.name }; event != null }
            assertEquals("evt-1", event!!.getStringExtra("extra_alarm_id"))
            assertEquals(1, server.requests("/openapi/vpaasPlayback/vas/aievent/query"))
        }
    }

    /** A restart of [user]'s signed-in phone (the account saved as a sign-in leaves it): the launcher opens the main screen. */
    private fun restartSignedIn(server: BackendServer, user: AccountServer.User): ActivityController<MainActivity> {
        server.accounts.users += user
        accountHostAt(server)
        ServiceLocator.getInstance().getService(PrivatePolicyApi::class.java)!!.setAgreedPrivatePolicy(true)
        val saved = Account().apply { threeNumber = user.userId.toString(); sessionId = user.sessionId; sessionId2 = user.sessionId2; rCode1 = user.vcode1; rCode2 = user.vcode2
            iotVideoAccessId = user.accessId.toString(); iotVideoAccessToken = user.accessToken
            expireTime = (System.currentTimeMillis() / 1000 + 86400).toInt() }
        runBlocking { PrinodexDi.container.get(AccountInfoDao::class).insert(AccountInfoEntity(loginInfo = saved.toRequest(), userInfo = null)) }
        waitFor("saved account") { AccountSPApiImpl.getInstance().activeAccountInfo?.iotVideoAccessId == user.accessId.toString() }
        IoTVideoInitializer.unregister() // a new process: the T SDK is not registered

        val logo = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val main = shadowOf(logo).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, main).setup()
    }

    /** A restart of a signed-in user: the launcher opens the main screen, the IoT account client signs with the saved account's access
     *  and the T SDK registers with it; the day's token renewal hands both the new token. */
    @Test
    fun aRestartSignedInHandsTheSavedAccessToTheIoTClientAndTheTSdk() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(9, "cat@example.com", null, Md5.hash("secret123"), "CN", "Cat")
            val savedToken = user.accessToken
            val mainPage = restartSignedIn(server, user)
            assertEquals("9", ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().accessId)
            assertEquals(IoTVideoInitializerState.ONLINE, IoTVideoInitializer.getInitializerState())
            // The day's first come-in renews the access token: the IoT account client and the T SDK take the new one.
            waitFor("token renewed") { user.accessToken != savedToken && AccountSPApiImpl.getInstance().activeAccountInfo?.iotVideoAccessToken == user.accessToken }
            waitFor("new token handed on") { TCameraStandIn.Registration.accessToken == user.accessToken }
            assertEquals(user.accessToken, ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().accessToken)
            // Its device list listens for the notices: let it go.
            mainPage.pause().stop().destroy()
        }
    }

    /** The account has since signed in on another phone: the account server refuses this phone's token renewal as signed in
     *  elsewhere (10026), and the main screen signs out and opens the login page with that notice. */
    @Test
    fun aRequestRefusedAsSignedInElsewhereSignsOut() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(10, "dan@example.com", null, Md5.hash("secret123"), "CN", "Dan").apply { phone = "another phone" }
            val app = RuntimeEnvironment.getApplication()
            val mainPage = restartSignedIn(server, user)
            var kicked: Intent? = null
            waitFor("kicked out") {
                kicked = kicked ?: shadowOf(app).nextStartedActivity?.takeIf {
                    it.component?.className == CMPLoginActivity::class.java.name && it.getBooleanExtra(LoginActivity.KEY_LOGIN_ANOTHER, false)
                }
                kicked != null && AccountSPApiImpl.getInstance().activeAccountInfo == null
            }
            mainPage.pause().stop().destroy()
        }
    }

    /** The account server refuses a sign-out: the user is told, with its error code. */
    @Test
    fun aSignOutTheServerRefusesShowsItsError() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(27, "uma@example.com", null, Md5.hash("secret123"), "CN", "Uma")
            val mainPage = restartSignedIn(server, user)
            // The IoT account client's host, as signInWithEmail points it.
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().setBaseUrl(server.baseUrl)
            server.route("/openapi/app/user/logout") { mapOf("code" to 10006, "msg" to "") }
            val toasts = mutableListOf<String>()
            val toast = ToastCallbackManager.ToastCallback { toasts += it }.also { ToastCallbackManager.registerCallback(it) }
            // The account page's sign-out (AccountInfoApiImpl.logout).
            RuntimeEnvironment.getApplication().sendBroadcast(Intent("com.prinodex.ACTION_SWITCH_USER"))
            waitFor("error shown") { ErrorCodeUtils.formatErrorWithCode(R.string.R0, "10006") in toasts }
            ToastCallbackManager.callbacks.remove(toast)
            mainPage.pause().stop().destroy()
        }
    }

    /** Crashes just after a start are counted by the crash capture the consent starts; after the third, the launcher opens the
     *  crash feedback page instead of going on, and closes. */
    @Test
    fun afterThreeCrashesAtStartTheLauncherOpensTheCrashFeedback() {
        ServiceLocator.getInstance().getService(ICrashInitApi::class.java)!!.initCrash()
        repeat(3) { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("crash $it")) }
        ServiceLocator.getInstance().getService(PrivatePolicyApi::class.java)!!.setAgreedPrivatePolicy(true)

        val logo = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(LaunchFeedbackActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(logo.isFinishing)
    }

    /** The start registers the customer-service listener: the page in front shows the unread-message bubble while the count is above 0. */
    @Test
    fun unreadCustomerMessagesShowTheBubbleOnThePageInFront() {
        val devList = ServiceLocator.getInstance().getService(IDevListApi::class.java)!!
        val backstage = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertFalse(backstage.customWindowShowing())

        devList.updateCurCustomerMsgCount(2)
        assertTrue(backstage.customWindowShowing())
        page.pause()
        assertFalse(backstage.customWindowShowing())
        // Back in front, the page shows the bubble again from the stored count.
        page.resume()
        assertTrue(backstage.customWindowShowing())
        devList.updateCurCustomerMsgCount(0)
    }

    /** A legacy sign-in (LoginSucceededUtils, as one-key and register end) hands the account to the store the app reads and opens the main screen. */
    @Test
    fun aLegacySignInStoresTheAccountTheAppReads() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(8, "bob@example.com", null, Md5.hash("secret123"), "CN", "Bob")
            server.accounts.users += user
            val app = accountHostAt(server)
            val result = Gson().fromJson("""{"UserID":"-2147483640","SessionID":"${user.sessionId}","SessionID2":"${user.sessionId2}","P2PVerifyCode1":"${user.vcode1}","P2PVerifyCode2":"${user.vcode2}",
                "data":{"accessId":"8","accessToken":"${user.accessToken}","regRegion":"CN"}}""", LoginResult::class.java)

            LoginSucceededUtils.onLoginSucceeded(result, "bob@example.com", "secret123", false, 0, false, null, false)

            waitFor("account") { AccountSPApiImpl.getInstance().activeAccountInfo?.nickName == "Bob" }
            val main = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, main.component!!.className)
            // With the P2P channel gone later (past the 1 s repeat guard), the page the user comes back to registers the G SDK again.
            Thread.sleep(1100)
            VideoSdkManager.unregister()
            val mainPage = Robolectric.buildActivity(MainActivity::class.java, main).setup().also { mainPages += it }.get()
            waitFor("G SDK registered") { VideoSdkManager.isP2PRunning() }
            // Back twice within two seconds leaves for the home screen.
            val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
            assertTrue(mainPage.onKeyDown(KeyEvent.KEYCODE_BACK, back) && mainPage.onKeyDown(KeyEvent.KEYCODE_BACK, back))
            assertTrue(shadowOf(mainPage).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
            // The phone's language changed: the main screen asks to restart the app, and confirming closes it.
            app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            shadowOf(Looper.getMainLooper()).idle()
            val restart = ShadowDialog.getLatestDialog() as CommonDialog
            assertEquals(app.getString(R.string.vn), restart.messageView.text.toString())
            restart.rightButton.performClick()
            assertEquals(KillProgressActivity::class.java.name, shadowOf(mainPage).nextStartedActivity.component!!.className)
            // A prinodex://share link given to the launcher opens its web page on the app's web domain, as the user is signed in and
            // the main screen shows; one to a page elsewhere opens nothing.
            val link = Uri.parse("prinodex://share?page=web&webPath=" + Uri.encode("https://trade.svc-cn.example/h5/coupon?id=1"))
            Robolectric.buildActivity(LogoActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
            val elsewhere = Uri.parse("prinodex://share?page=web&webPath=" + Uri.encode("https://h5.example/coupon?id=1"))
            Robolectric.buildActivity(LogoActivity::class.java, Intent(Intent.ACTION_VIEW, elsewhere)).setup()
            var web: Intent? = null
            waitFor("web page") { web = web ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == WebViewActivity::class.java.name }; web != null }
            assertEquals("https://trade.svc-cn.example/h5/coupon?id=1", web!!.getStringExtra("url"))
            // Signed in on another phone: the server's kick reaches the main screen, which signs out and opens the login page with the notice.
            GSpecialEventManager.getEventReceiver().onReceiveEvent("accountKicked", """{"eventType":"accountKicked","eventData":{"loginStatus":1}}""")
            var kicked: Intent? = null
            waitFor("kicked out") {
                kicked = kicked ?: shadowOf(app).nextStartedActivity?.takeIf {
                    it.component?.className == CMPLoginActivity::class.java.name && it.getBooleanExtra(LoginActivity.KEY_LOGIN_ANOTHER, false)
                }
                kicked != null && AccountSPApiImpl.getInstance().activeAccountInfo == null
            }
            // (The login page, which shows the notice for this flag, is not built here: a destroyed Compose page breaks the next test's.)
        }
    }

    /** A signed-in user binds a new e-mail on the account page: the code goes to the new address, and with it the server binds it and the page shows it. */
    @Test
    fun theBoundEmailChangesWithTheCodeSentToTheNewAddress() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(8, "bob@example.com", null, HttpUtils.md5("secret123"), "CN", "Bob")
            server.accounts.users += user
            accountHostAt(server)
            val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!
            accountMgr.getAccountMgr().setBaseUrl(server.baseUrl)
            val result = Gson().fromJson("""{"UserID":"${user.userId}","SessionID":"${user.sessionId}","SessionID2":"${user.sessionId2}","P2PVerifyCode1":"${user.vcode1}","P2PVerifyCode2":"${user.vcode2}",
                "data":{"accessId":"8","accessToken":"${user.accessToken}","regRegion":"CN"}}""", LoginResult::class.java)
            LoginSucceededUtils.onLoginSucceeded(result, "bob@example.com", "secret123", false, 0, false, null, false)
            waitFor("account") { AccountSPApiImpl.getInstance().activeAccountInfo?.email == "bob@example.com" }

            val accountPage = Robolectric.buildActivity(AccountInfoActivity::class.java).setup().get()
            val shown = accountPage.findViewById<TextView>(com.landalia.compo_impl_account.R.id.email_text)!!
            waitFor("old e-mail") { shown.text.toString() == "bob@example.com" }
            accountPage.findViewById<View>(com.landalia.compo_impl_account.R.id.rl_modify_email)!!.performClick()
            val bind = Robolectric.buildActivity(ModifyBindAccountActivity::class.java, shadowOf(accountPage).nextStartedActivity).setup().get()
            bind.findViewById<AccountInputLayout>(com.landalia.compo_impl_account.R.id.O0)!!.setText("bob@new.example")
            bind.findViewById<View>(com.landalia.compo_impl_account.R.id.t)!!.performClick()
            waitFor("code mail") { server.accounts.outbox["bob@new.example"] != null && bind.findViewById<View>(com.landalia.compo_impl_account.R.id.m1)!!.visibility == View.VISIBLE }
            bind.findViewById<EditText>(com.landalia.compo_impl_account.R.id.g0)!!.setText(server.accounts.outbox["bob@new.example"])
            bind.findViewById<CheckBox>(com.landalia.compo_impl_account.R.id.n0)!!.isChecked = true
            bind.findViewById<View>(com.landalia.compo_impl_account.R.id.t)!!.performClick()

            waitFor("new e-mail shown") { bind.isFinishing && shown.text.toString() == "bob@new.example" }
            assertEquals("bob@new.example", user.email)
        }
    }
}
